/*
 * Butter Knife binder for PersonalFeedByTagFragment: the constructor stores both views from the
 * given root in the fragment's fields, and unbind nulls them again.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list and the refresh layout of PersonalFeedByTagFragment.
 */
public class PersonalFeedByTagFragment_ViewBinding implements Unbinder {
  private PersonalFeedByTagFragment target;

  @UiThread
  public PersonalFeedByTagFragment_ViewBinding(PersonalFeedByTagFragment target, View source) {
    this.target = target;

    // The field rvFeedTag takes the view with id recyclerView; the quoted name is only used in the
    // error thrown when that id is absent or is not a RecyclerView.
    target.rvFeedTag = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvFeedTag'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFeedByTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFeedTag = null;
    target.refreshLayout = null;
  }
}
