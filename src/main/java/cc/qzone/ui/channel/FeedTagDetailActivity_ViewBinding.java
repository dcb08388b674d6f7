/*
 * Connects the tag detail screen's layout to its activity. The constructor looks up each required
 * view under a root view, casts it to the expected type and stores it in a field of the target. It
 * gives six clickable views a debounced listener that forwards every click to the target's single
 * onClick method, and keeps those views in private fields so that unbind can detach them later.
 * Binding has to happen on the UI thread before the activity touches any bound field, and unbind
 * clears everything and may run only once.
 */
package cc.qzone.ui.channel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.view.status.StatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedTagDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private FeedTagDetailActivity target;

  /**
   * Each of these private view fields keeps a clickable view so unbind can remove the listener
   * that was attached to it.
   */
  private View view2131296754;

  private View view2131296799;

  private View view2131296759;

  private View view2131296848;

  private View view2131296849;

  private View view2131296876;

  @UiThread
  public FeedTagDetailActivity_ViewBinding(FeedTagDetailActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedTagDetailActivity_ViewBinding(final FeedTagDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, with the quoted field description as its message, if the id
    // is missing from the layout or the view has a different type.
    target.ivFeedCover = Utils.findRequiredViewAsType(source, R.id.iv_feed_tag_cover, "field 'ivFeedCover'", ImageView.class);
    target.coverGroup = Utils.findRequiredView(source, R.id.cover_group, "field 'coverGroup'");
    // The back, share and change buttons are each looked up once. The same view is then stored as
    // a typed field, kept for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'icShare' and method 'onClick'");
    target.icShare = Utils.castView(view, R.id.img_share, "field 'icShare'", ImageView.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_change, "field 'ivChange' and method 'onClick'");
    target.ivChange = Utils.castView(view, R.id.img_change, "field 'ivChange'", ImageView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain fields are only assigned and get no listener.
    target.feedTagName = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_name, "field 'feedTagName'", TextView.class);
    // Both follow icons send their clicks to the same onClick, so the target must tell them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.iv_follow_feedtag_tag, "field 'ivFollowFeedtag' and method 'onClick'");
    target.ivFollowFeedtag = Utils.castView(view, R.id.iv_follow_feedtag_tag, "field 'ivFollowFeedtag'", ImageView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow_feedtag_tag2, "field 'ivFollowFeedTag2' and method 'onClick'");
    target.ivFollowFeedTag2 = Utils.castView(view, R.id.iv_follow_feedtag_tag2, "field 'ivFollowFeedTag2'", ImageView.class);
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedtagDes = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_des, "field 'tvFeedtagDes'", TextView.class);
    target.tvFeedtagFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_follow_count, "field 'tvFeedtagFollowCount'", TextView.class);
    target.tvFeedtagFollowCountSuffix = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_follow_count_suffix, "field 'tvFeedtagFollowCountSuffix'", TextView.class);
    target.tvFeedCountSuffix = Utils.findRequiredViewAsType(source, R.id.tv_feed_count_suffix, "field 'tvFeedCountSuffix'", TextView.class);
    target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
    // Several views are stored as plain View because the target only needs generic operations on
    // them, such as visibility or layout.
    target.llRecommendTags = Utils.findRequiredView(source, R.id.ll_recommend_tags, "field 'llRecommendTags'");
    target.rvRecommendTags = Utils.findRequiredViewAsType(source, R.id.rv_recommend_tags, "field 'rvRecommendTags'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_feed, "field 'viewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_bar2, "field 'statusView'", StatusView.class);
    target.headView = Utils.findRequiredView(source, R.id.cl_head, "field 'headView'");
    target.titleView = Utils.findRequiredView(source, R.id.ll_title_view, "field 'titleView'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llFeedTagName = Utils.findRequiredView(source, R.id.ll_feedTag_name, "field 'llFeedTagName'");
    target.coverBg = Utils.findRequiredView(source, R.id.iv_cover_bg, "field 'coverBg'");
    target.ivLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_dialog_loading, "field 'ivLoadingView'", ImageView.class);
    // The publish button is bound only for its click. No field of the target receives it, so its
    // private field is the only reference kept here.
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'onClick'");
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagDetailActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the activity from holding its views after unbind.
    target.ivFeedCover = null;
    target.coverGroup = null;
    target.ivBack = null;
    target.icShare = null;
    target.ivChange = null;
    target.feedTagName = null;
    target.ivFollowFeedtag = null;
    target.ivFollowFeedTag2 = null;
    target.tvFeedtagDes = null;
    target.tvFeedtagFollowCount = null;
    target.tvFeedtagFollowCountSuffix = null;
    target.tvFeedCountSuffix = null;
    target.tvFeedCount = null;
    target.llRecommendTags = null;
    target.rvRecommendTags = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.refreshLayout = null;
    target.appBar = null;
    target.statusView = null;
    target.headView = null;
    target.titleView = null;
    target.tvTitle = null;
    target.llFeedTagName = null;
    target.coverBg = null;
    target.ivLoadingView = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the view
    // can no longer call back into it.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
  }
}
