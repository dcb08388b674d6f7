/*
 * The constructor copies the refresh layout and the list from the fragment's root into its fields;
 * unbind nulls both and rejects a second call with IllegalStateException.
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

/**
 * Butter Knife binding for SearchElementFragment: fills its bound views.
 */
public class SearchElementFragment_ViewBinding implements Unbinder {
  private SearchElementFragment target;

  @UiThread
  public SearchElementFragment_ViewBinding(final SearchElementFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an IllegalStateException naming the field when the id is
    // absent or holds another view type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchElementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes the check above catch every later call.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
