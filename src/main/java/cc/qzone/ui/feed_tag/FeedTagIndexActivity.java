/*
 * Builds the topic home screen: one vertical list whose rows are sections cut from a single
 * FeedTagIndex response. initData asks the presenter for the index. getFeedTagIndexSuc splits the
 * response into one typed FeedTagIndex row per section and replaces the adapter's data with those
 * rows. FeedTagIndexAdapter also receives the follow presenter. A tag created on another screen
 * and returned through onActivityResult is put at the front of a founder list in place, and the
 * list is redrawn. The follow and unfollow callbacks are empty.
 */
package cc.qzone.ui.feed_tag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.FeedTagIndexAdapter;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed_tag.FeedTagGroup;
import cc.qzone.bean.feed_tag.FeedTagIndex;
import cc.qzone.constant.Constants;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.FeedTagIndexContact;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.presenter.FeedTagIndexPresenter;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.view.manager.QZoneLinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题首页为Mvp 结构
 */
@Route(path = "/base/feedTagIndex")
public class FeedTagIndexActivity extends BaseActivity<FeedTagIndexPresenter>
    implements FeedTagIndexContact.View, MFollowVoteContact.View {

  @BindView(R.id.tv_bar_title) TextView tvTitle;

  @BindView(R.id.rv_main) RecyclerView rvMain;

  private FeedTagIndexAdapter feedTagIndexAdapter;

  /**
   * Handed to the adapter in initView, so it must already be set when initView runs; this
   * activity's own follow callbacks do nothing.
   */
  @Presenter
  MFollowVotePresenter followVotePresenter;

  @Override protected int setLayoutID() {
    return R.layout.activity_feed_tag_index;
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onRestart() {
    super.onRestart();
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override protected void onStop() {
    super.onStop();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    tvTitle.setText("\u8bdd\u9898");

    BaseQuickAdapter.OnItemClickListener onItemClickListener =
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            FeedTag feedTag = (FeedTag) adapter.getItem(position);
            if (!TextUtils.isEmpty(feedTag.getFeed_tag_id())) {
              String feedTagId = feedTag.getFeed_tag_id();
              if (!TextUtils.isEmpty(feedTagId)) {
                ARouter.getInstance()
                    .build("/feedtag/detail")
                    .withString("feedTagId", feedTagId)
                    .navigation();
              }
            }
          }
        };

    // Vertical layout with reverseLayout false, so sections run top to bottom in the order
    // getFeedTagIndexSuc adds them.
    QZoneLinearLayoutManager qZoneLinearLayoutManager =
        new QZoneLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    rvMain.setLayoutManager(qZoneLinearLayoutManager);
    // The adapter starts with an empty list; rows arrive only through getFeedTagIndexSuc.
    feedTagIndexAdapter =
        new FeedTagIndexAdapter(this, new ArrayList<FeedTagIndex>(), followVotePresenter);
    rvMain.setAdapter(feedTagIndexAdapter);
    // The footer's click listener is empty, so taps on the footer have no effect.
    View footerView = getFooterView(new View.OnClickListener() {
      @Override public void onClick(View v) {

      }
    }, rvMain);
    feedTagIndexAdapter.addFooterView(footerView);
  }



  @Override protected void initData() {
    super.initData();
    // The answer comes back through getFeedTagIndexSuc on success or getIndexTagIndexFail on
    // failure.
    mPresenter.getFeedTagIndex(false);
  }

  @OnClick(R.id.img_back) public void back(View view) {
    finish();
  }

  /**
   * Rows are added in a fixed order: today's hot, founder, followed, recommended, then groups.
   * Each getter's list must be non-null because size() is called on it. For example, 3 hot tags,
   * an empty followed list, 2 recommended tags and no groups give the rows [hot, founder,
   * recommended].
   */
  @Override public void getFeedTagIndexSuc(boolean isRefresh, FeedTagIndex feedTagIndex) {

    List<FeedTagIndex> feedTagIndexList = new ArrayList<>();
    //将各部分分开放入不同的Item 内

    //今日最热
    List<FeedTag> todyHotFeedTagList = feedTagIndex.getToday_top_feed_tag();
    if (todyHotFeedTagList.size() > 0) {
      FeedTagIndex feedTagIndexTodayHot = new FeedTagIndex(FeedTagIndex.TODAY_TOP_FEED_TAG);
      feedTagIndexTodayHot.setToday_top_feed_tag(todyHotFeedTagList);
      feedTagIndexList.add(feedTagIndexTodayHot);
    }

    //FeedTag 创始人 话题
    List<FeedTag> founderFeedTagList = feedTagIndex.getFounder_feed_tag();
    // Unlike the other sections, the founder row is added even when its list is empty, so the list
    // always has a row whose founder list comes from the response.
    FeedTagIndex feedTagIndexFounderFeedTag = new FeedTagIndex(FeedTagIndex.FOUNDER_FEED_TAG);
    feedTagIndexFounderFeedTag.setFounder_feed_tag(founderFeedTagList);
    feedTagIndexList.add(feedTagIndexFounderFeedTag);

    //我关注的
    List<FeedTag> userFollowedFeedTagList = feedTagIndex.getUser_followed_feed_tag();
    if (userFollowedFeedTagList.size() > 0) {
      FeedTagIndex feedTagIndexMyFollow = new FeedTagIndex(FeedTagIndex.USER_FOLLOWED_FEED_TAG);
      feedTagIndexMyFollow.setUser_followed_feed_tag(userFollowedFeedTagList);
      feedTagIndexList.add(feedTagIndexMyFollow);
    }

    //获取推荐话题
    List<FeedTag> recommendedFeedTagList = feedTagIndex.getRecommended_feed_tag();
    if (recommendedFeedTagList.size() > 0) {
      FeedTagIndex feedTagIndexRecommended = new FeedTagIndex(FeedTagIndex.RECOMMENDED_FEED_TAG);
      feedTagIndexRecommended.setRecommended_feed_tag(recommendedFeedTagList);
      feedTagIndexList.add(feedTagIndexRecommended);
    }

    //获取默认分类
    List<FeedTagGroup> feedTagGroups = feedTagIndex.getFeed_tag_group();
    if (feedTagGroups.size() > 0) {
      FeedTagIndex feedTagIndexGroup = new FeedTagIndex(FeedTagIndex.FEED_TAG_GROUP);
      feedTagIndexGroup.setFeed_tag_group(feedTagGroups);
      feedTagIndexList.add(feedTagIndexGroup);
    }

    // setNewData replaces all rows, so a repeated load does not duplicate sections.
    feedTagIndexAdapter.setNewData(feedTagIndexList);
  }

  /**
   * Failures are only logged; the rows already shown stay unchanged.
   */
  @Override public void getIndexTagIndexFail(boolean isRefresh, String errMsg) {
    Logger.d(isRefresh);
    Logger.d(errMsg);
  }

  private View getFooterView(View.OnClickListener listener, ViewGroup friendViewGroup) {
    // Inflating against rvMain's parent supplies layout params without attaching the view;
    // addFooterView in initView attaches it.
    View footer = getLayoutInflater().inflate(R.layout.footer_view,
        (ViewGroup) friendViewGroup.getParent(), false);
    footer.setOnClickListener(listener);
    return footer;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only CREATE_FEED_TAG results are handled, and the result code is not checked; the tag must
    // arrive as a serializable FeedTag under "create_feed_tag".
    if (requestCode == Constants.CREATE_FEED_TAG) {
      if (data != null) {
        FeedTag feedTag = (FeedTag) data.getSerializableExtra("create_feed_tag");
        if (feedTag != null) {

          List<FeedTagIndex> feedTagIndexList = feedTagIndexAdapter.getData();
          // Puts the new tag at the front of the first row whose founder list is not null. If
          // every founder list is null, the tag does not appear until the next load.
          for (int i = 0; i < feedTagIndexList.size(); i++) {
            FeedTagIndex feedTagIndex = feedTagIndexList.get(i);
            List<FeedTag> feedTagList = feedTagIndex.getFounder_feed_tag();
            if (feedTagList != null) {
              feedTagList.add(0, feedTag);
              feedTagIndex.setFounder_feed_tag(feedTagList);
              feedTagIndexList.set(i, feedTagIndex);
              break;
            }
          }
          // The list object is changed in place, and notifyDataSetChanged then redraws every row,
          // including the changed founder row.
          feedTagIndexAdapter.setNewData(feedTagIndexList);
          feedTagIndexAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * All follow and unfollow callbacks below are empty, so their results do not change this screen.
   */
  @Override public void unFollowUserSuc(String tid, UserInfo userInfo) {

  }

  @Override public void unFollowUserFail(String errMsg) {

  }

  @Override public void followUserSuc(String tid, UserInfo userInfo) {

  }

  @Override public void followUserFail(String errMsg) {

  }

  @Override public void unFollowFeedTagSuc(String tid, FeedTag feedTag) {

  }

  @Override public void unFollowFeedTagFail(String errMsg) {

  }

  @Override public void followFeedTagSuc(String tid, FeedTag feedTag) {

  }

  @Override public void followFeedTagFail(String errMsg) {

  }
}
