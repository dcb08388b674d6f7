/*
 * Butter Knife binder for PhotoPickerActivity: the constructor writes the view with id bottomBar
 * into mBottomBar, and unbind clears it once, throwing IllegalStateException on any later call.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.bottom.BottomBar;

/**
 * Binds PhotoPickerActivity's bottom bar.
 */
public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  @UiThread
  public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoPickerActivity_ViewBinding(PhotoPickerActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming mBottomBar if the id is missing or the view is not a
    // BottomBar.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
