/*
 * The constructor takes the one list from the fragment's root into recyclerView, and unbind nulls
 * it, throwing IllegalStateException if called again.
 */
package cc.qzone.ui.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

/**
 * Butter Knife binding for SpecialDetailFragment: fills its bound views.
 */
public class SpecialDetailFragment_ViewBinding implements Unbinder {
  private SpecialDetailFragment target;

  @UiThread
  public SpecialDetailFragment_ViewBinding(final SpecialDetailFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming recyclerView when the root has no view with that id or
    // it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
