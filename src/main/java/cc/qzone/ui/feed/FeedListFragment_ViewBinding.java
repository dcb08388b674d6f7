/*
 * Assigns five views from a FeedListFragment's layout to the fragment's fields and clears them
 * again on unbind; it sets no listeners. There is only the two-argument constructor, so the caller
 * must pass the fragment's inflated root view. A missing or wrongly typed view throws during
 * construction.
 */
package cc.qzone.ui.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedListFragment_ViewBinding implements Unbinder {
  private FeedListFragment target;

  @UiThread
  public FeedListFragment_ViewBinding(FeedListFragment target, View source) {
    this.target = target;

    target.rlTopicFeedTags = Utils.findRequiredViewAsType(source, R.id.rl_topic_feed_tags, "field 'rlTopicFeedTags'", RelativeLayout.class);
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
    target.rvFeedTags = Utils.findRequiredViewAsType(source, R.id.rv_feed_tags, "field 'rvFeedTags'", RecyclerView.class);
    target.rvFeedList = Utils.findRequiredViewAsType(source, R.id.rv_feed_list, "field 'rvFeedList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw instead of nulling the fields a
    // second time.
    this.target = null;

    target.rlTopicFeedTags = null;
    target.rvTopic = null;
    target.rvFeedTags = null;
    target.rvFeedList = null;
    target.refreshLayout = null;
  }
}
