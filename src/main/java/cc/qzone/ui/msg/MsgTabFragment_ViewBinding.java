/*
 * Wires a MsgTabFragment to the views under a given root view. It looks up the title text, the
 * list and the refresh layout by id and stores them in the fragment's fields. Clicks on the
 * personal image go to the fragment's onClick(View). unbind reverses all of this, and it may run
 * only once per binding.
 */
package cc.qzone.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgTabFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fragment's fields. Setting it to null in unbind marks this
   * binding as cleared.
   */
  private MsgTabFragment target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View imgPersonalView;

  @UiThread
  public MsgTabFragment_ViewBinding(final MsgTabFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the layout lacks the id, so every id here
    // must exist in the fragment's layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_personal, "method 'onClick'");
    imgPersonalView = view;
    // The debouncing listener filters rapid repeated clicks, then forwards the clicked view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgTabFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    imgPersonalView.setOnClickListener(null);
    imgPersonalView = null;
  }
}
