/*
 * Binds the tab strip, pager and container view into LogRegActivity and sends back-icon clicks to
 * back(view). unbind() clears the fields and detaches the listener.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class LogRegActivity_ViewBinding implements Unbinder {
  private LogRegActivity target;

  private View backView;

  @UiThread
  public LogRegActivity_ViewBinding(LogRegActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogRegActivity_ViewBinding(final LogRegActivity target, View source) {
    this.target = target;

    View view;
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.containerView = Utils.findRequiredView(source, R.id.cl_container, "field 'containerView'");
    // The back icon has no field in the activity. It is kept only in backView so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, matching back(View).
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogRegActivity target = this.target;
    // Calling unbind() a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;
    target.containerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
