/*
 * Looks up ElementDetailFragment's RecyclerView and SmartRefreshLayout by id in the fragment's
 * root view and stores them in its fields. The target reference is what unbind later checks and
 * drops.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Butter Knife binding for ElementDetailFragment: fills its bound views.
 */
public class ElementDetailFragment_ViewBinding implements Unbinder {
  private ElementDetailFragment target;

  @UiThread
  public ElementDetailFragment_ViewBinding(final ElementDetailFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if source lacks the id or the view has another class, so a
    // renamed id fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElementDetailFragment target = this.target;
    // A null target means unbind already ran; clearing it first stops this binding from referring
    // to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
