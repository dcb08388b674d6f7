/*
 * Binds SearchUserFragment's refresh layout and search list to its fields by looking them up under
 * the given root view and casting each to its field type. unbind() nulls both fields and clears
 * its own target first, so a second call throws IllegalStateException. No click listeners are set
 * here.
 */
package cc.qzone.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchUserFragment_ViewBinding implements Unbinder {
  private SearchUserFragment target;

  @UiThread
  public SearchUserFragment_ViewBinding(SearchUserFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvSearch = null;
  }
}
