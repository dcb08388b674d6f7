/*
 * Looks up FeedTagListFragment's two RecyclerViews and its SmartRefreshLayout by id in the
 * fragment's root view and assigns them to its fields. unbind nulls all three and drops the
 * target, and a second call throws.
 */
package cc.qzone.ui.feed_tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FeedTagListFragment's tag list, its refresh layout and the topic strip.
 */
public class FeedTagListFragment_ViewBinding implements Unbinder {
  private FeedTagListFragment target;

  @UiThread
  public FeedTagListFragment_ViewBinding(FeedTagListFragment target, View source) {
    this.target = target;

    // All three lookups are required: a missing id or a wrong view class throws
    // IllegalStateException here.
    target.rvFeedTag = Utils.findRequiredViewAsType(source, R.id.rv_feed_tag, "field 'rvFeedTag'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent, so a later unbind hits the check above.
    this.target = null;

    target.rvFeedTag = null;
    target.refreshLayout = null;
    target.rvTopic = null;
  }
}
