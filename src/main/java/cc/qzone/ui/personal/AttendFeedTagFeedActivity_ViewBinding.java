/*
 * Binds an AttendFeedTagFeedActivity's title text and pager from a root view, and sends debounced
 * clicks on the back image to goBack. The one-argument constructor uses the window's decor view as
 * the root. unbind clears both fields and the listener, and throws if called again.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class AttendFeedTagFeedActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterward marks the binding as cleared.
   */
  private AttendFeedTagFeedActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View imgBackView;

  @UiThread
  public AttendFeedTagFeedActivity_ViewBinding(AttendFeedTagFeedActivity target) {
    // Delegates with the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendFeedTagFeedActivity_ViewBinding(final AttendFeedTagFeedActivity target, View source
      ) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or if the view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    imgBackView = view;
    // Filters rapid repeated taps before calling goBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendFeedTagFeedActivity target = this.target;
    // Calling unbind a second time throws, so it must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;

    // Removing the listener drops its reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
