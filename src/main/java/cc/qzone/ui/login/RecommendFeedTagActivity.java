/*
 * Shows pages of recommended topics and lets the user follow them. The next button follows every
 * collected topic id in one presenter call, then opens the home route and finishes. Topic pages
 * come from mPresenter, while follow results arrive through the MFollowVoteContact.View callbacks,
 * which keep count and feedTagIds in step and decide whether next is enabled. Refresh fetches the
 * page at offset start and replaces the shown list until the presenter reports the end.
 */
package cc.qzone.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.MFollowVoteContact;
import cc.qzone.contact.RecommendFeedTagContact;
import cc.qzone.presenter.MFollowVotePresenter;
import cc.qzone.presenter.RecommendFeedTagPresenter;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:推荐话题
 */
@Route(path = "/base/recommendFeedTag")
public class RecommendFeedTagActivity extends BaseActivity<RecommendFeedTagPresenter> implements RecommendFeedTagContact.View, MFollowVoteContact.View {

    @BindView(R.id.rv_content)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private FeedTagAdapter feedTagAdapter;
    RecyclerEmptyView emptyView;

    @Presenter
    MFollowVotePresenter followVotePresenter;

    /**
     * start is the offset of the next page, advanced by each page's size; count and feedTagIds
     * track the followed topics for the next button.
     */
    private boolean isEnd = false;
    private int start = 0;
    private int count = 0;
    private List<String> feedTagIds = new ArrayList<>();

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // A layout manager already set by the layout is kept; otherwise a vertical list is used.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }
        feedTagAdapter = new FeedTagAdapter(this, R.layout.item_feed_tag_rectangle, followVotePresenter, 7);
        emptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFailureIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .setEmptyTip("目前还没有话题")
                .create();
        recyclerView.setAdapter(feedTagAdapter);
        // Next stays disabled until the first follow succeeds.
        tvNext.setEnabled(false);
    }

    @OnClick({R.id.tv_refresh, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                // Once isEnd is true, refresh does nothing and the last page stays on screen.
                if (!isEnd) {
                    initData();
                }
                break;
            case R.id.tv_next:
                if (count > 0 && feedTagIds.size() > 0) {
                    // The ids are joined with "," and sent in one followFeedTag call.
                    String stringFormList = ToolUtil.getArryPramarasToString(feedTagIds, ",");
                    mPresenter.followFeedTag(stringFormList);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getTagInfo(start);
    }

    @Override
    public void getTagInfoSuc(boolean isFirstPage, List<FeedTag> tagList, boolean isEnd) {
        this.isEnd = isEnd;
        // For example, start 0 and a page of 10 make start 10, so the next refresh requests from
        // 10. setNewData replaces the list rather than appending.
        start += tagList.size();
        feedTagAdapter.setNewData(tagList);
    }

    @Override
    public void getTagInfoFail(String errorMsg) {
        emptyView.showNoData();
    }




    @Override
    public void showFollwFeedTagResult(boolean isFollwTag, String feedTagId) {
        //关注话题结果    跳转首页
        Log.i("000",feedTagId);
        // Runs after the bulk follow; finishing means back does not return here.
        ARouter.getInstance().build("/base/home").navigation();
        finish();
    }






    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_recommend_feedtag;
    }


    /**
     * The follow and unfollow callbacks are required by MFollowVoteContact.View. This screen
     * keeps the followed topics for the next button and ignores the user callbacks.
     */
    @Override
    public void followUserSuc(String followUserId, UserInfo userInfo) {

    }

    @Override
    public void followUserFail(String errorMsg) {

    }

    @Override
    public void followFeedTagSuc(String feedTagId, FeedTag feedTag) {
        // Each success appends the id, so a topic followed twice without an unfollow in between is
        // counted twice.
        count++;
        feedTagIds.add(feedTag.getFeed_tag_id());
        tvNext.setEnabled(true);
    }

    @Override
    public void followFeedTagFail(String errorMsg) {

    }

    @Override
    public void unFollowUserSuc(String unFollowUserId, UserInfo userInfo) {

    }

    @Override
    public void unFollowUserFail(String errorMsg) {

    }

    @Override
    public void unFollowFeedTagSuc(String unFollowFeedTagId, FeedTag feedTag) {
        // count drops only if the id was present, and one unfollow removes one copy. For example,
        // ids [A, B] with count 2 become [B] with count 1 after unfollowing A, so next stays
        // enabled.
        if (feedTagIds.remove(feedTag.getFeed_tag_id())) {
            count--;
        }
        tvNext.setEnabled(count > 0);
    }

    @Override
    public void unFollowFeedTagFail(String errorMsg) {

    }
}
