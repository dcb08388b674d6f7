/*
 * Wires SearchLocationActivity's views to its fields: each view is looked up by resource id under
 * a root view, cast to the field's type and assigned. The back image, the tv_next text and the
 * bt_next view also get a debouncing click listener that forwards to target.onClick. Those three
 * clickable views are kept in fields so unbind() can detach their listeners, and unbind() nulls
 * every bound field so the activity no longer references its views. Binding needs the activity's
 * layout to exist already, and unbind may run only once.
 */
package cc.qzone.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundLinearLayout;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  /**
   * Held only so unbind() can remove this view's click listener; viewTvNext and viewBtNext are
   * kept for the same reason.
   */
  private View viewImgBack;

  private View viewTvNext;

  private View viewBtNext;

  @UiThread
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    target.llAction = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // target.onClick receives the clicked view itself, which is how one handler can tell the three
    // clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The bt_next id is bound to the field named btCancel, and the message string names that field
    // for error reports.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.bt_next, "field 'btCancel'", TextView.class);
    viewBtNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllSearch = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rllSearch'", RoundLinearLayout.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLocationActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAction = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.llSearch = null;
    target.etSearch = null;
    target.imgClose = null;
    target.btCancel = null;
    target.rllSearch = null;
    target.rvLocation = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
