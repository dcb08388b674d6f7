/*
 * Finds FollowFragment's RecyclerView and SmartRefreshLayout by id in the fragment's root view and
 * stores them in its fields. The kept target lets unbind reach them again.
 */
package cc.qzone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FollowFragment's views; unbind clears them, and a second unbind throws.
 */
public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  @UiThread
  public FollowFragment_ViewBinding(FollowFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if source lacks the id or the view has another type, so a
    // broken layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding no longer holds the fragment.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
