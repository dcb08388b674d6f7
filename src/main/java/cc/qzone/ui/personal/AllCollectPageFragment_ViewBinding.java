/*
 * Fills an AllCollectPageFragment's rvAllCollectPages from a root view and clears that field again
 * on unbind.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

public class AllCollectPageFragment_ViewBinding implements Unbinder {
  private AllCollectPageFragment target;

  @UiThread
  public AllCollectPageFragment_ViewBinding(AllCollectPageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a RecyclerView.
    target.rvAllCollectPages = Utils.findRequiredViewAsType(source, R.id.rv_collection_pages, "field 'rvAllCollectPages'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCollectPageFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllCollectPages = null;
  }
}
