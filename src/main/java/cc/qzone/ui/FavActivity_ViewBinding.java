/*
 * Connects FavActivity's views and back button to the layout views found by id under a source
 * view, and clears them again in unbind.
 */
package cc.qzone.ui;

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

public class FavActivity_ViewBinding implements Unbinder {
  private FavActivity target;

  private View view7f0901f2;

  @UiThread
  public FavActivity_ViewBinding(FavActivity target) {
    // With no source given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavActivity_ViewBinding(final FavActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view7f0901f2 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so back()
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Detaching the listener stops the back view from holding the activity after unbind.
    view7f0901f2.setOnClickListener(null);
    view7f0901f2 = null;
  }
}
