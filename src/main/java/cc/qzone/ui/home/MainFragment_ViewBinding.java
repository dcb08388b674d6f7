/*
 * Finds MainFragment's BottomBar by id in the fragment's root view and stores it in mBottomBar.
 * The kept target is what unbind checks and clears.
 */
package cc.qzone.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.bottom.BottomBar;

/**
 * Binds MainFragment's views; unbind clears them, and a second unbind throws.
 */
public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if bottomBar is absent or is not a BottomBar, so the field is
    // never left null after binding.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent.
    this.target = null;

    target.mBottomBar = null;
  }
}
