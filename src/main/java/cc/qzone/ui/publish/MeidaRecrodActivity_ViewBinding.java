/*
 * Butter Knife binder for MeidaRecrodActivity: binding stores the view from a root into
 * mBottomBar, and unbind nulls it, throwing IllegalStateException if called a second time.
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
 * Binds MeidaRecrodActivity's bottom bar.
 */
public class MeidaRecrodActivity_ViewBinding implements Unbinder {
  private MeidaRecrodActivity target;

  @UiThread
  public MeidaRecrodActivity_ViewBinding(MeidaRecrodActivity target) {
    // Roots the lookup at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeidaRecrodActivity_ViewBinding(MeidaRecrodActivity target, View source) {
    this.target = target;

    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeidaRecrodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomBar = null;
  }
}
