/*
 * Butter Knife binder for TabChildFragment: the constructor looks up the pager in the given root
 * and writes it into the fragment's field, which unbind later nulls.
 */
package cc.qzone.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

/**
 * Binds TabChildFragment's views; unbind clears them, and a second unbind throws.
 */
public class TabChildFragment_ViewBinding implements Unbinder {
  private TabChildFragment target;

  @UiThread
  public TabChildFragment_ViewBinding(TabChildFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'viewPager' when the root has no view with this id or
    // that view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
