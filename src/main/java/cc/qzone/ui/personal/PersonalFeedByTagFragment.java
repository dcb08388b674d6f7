/*
 * Lists, page by page, the topics a user joined (type 1) or followed (type 2). initView reads the
 * arguments and builds a FeedTagAdapter that shares the follow-vote presenter. It turns off
 * pull-to-refresh and enables preloading. initData loads the first page from offset 0, and
 * load-more continues from start. getFeedTagSuc advances start and passes each page to
 * RefreshHelper, while failures show a non-empty message as a toast before RefreshHelper handles
 * them.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.FeedTagAdapter;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.contact.FeedTagListContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FeedTagListPresenter;
import cc.qzone.presenter.MFollowVotePresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * @Description:  个人主页 热圈列表(按话题展示)
 */
public class PersonalFeedByTagFragment extends BaseFragment<FeedTagListPresenter> implements FeedTagListContact.View {

    @BindView(R.id.recyclerView)
    RecyclerView rvFeedTag;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FeedTagAdapter feedTagAdapter;

    private RefreshHelper<FeedTag> refreshHelper;
    private RecyclerEmptyView emptyView;
    // 话题列表来源类型
    private int feedTagType = 1;
    private String uid = "";
    /**
     * Offset of the next page, advanced by each delivered page's size.
     */
    private int start = 0;
    private  String likeCount = "";
    private String recommendCount = "";

    public static PersonalFeedByTagFragment newInstance(String uid, int type, String likeCount, String recommendCount) {

        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putInt("type", type);
        args.putString("likeCount", likeCount);
        args.putString("recommendCount", recommendCount);
        PersonalFeedByTagFragment fragment = new PersonalFeedByTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_personal_feed_tag;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        uid = getArguments().getString("uid", "");
        feedTagType = getArguments().getInt("type", 1);
        likeCount = getArguments().getString("likeCount", "");
        recommendCount = getArguments().getString("recommendCount", "");

        if (null == rvFeedTag.getLayoutManager()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            rvFeedTag.setLayoutManager(linearLayoutManager);
        }

        // The adapter receives this fragment, the item layout, followVotePresenter (the @Presenter
        // field declared at the end of the class), the source type and the uid.
        feedTagAdapter = new FeedTagAdapter(this,R.layout.item_feed_tag_rectangle,followVotePresenter,feedTagType,uid);
        rvFeedTag.setAdapter(feedTagAdapter);

        // 初始化空view
        emptyView = new RecyclerEmptyView.Builder(getContext(),rvFeedTag)
                .setFullScreen(false)
                .setEmptyTip("你还没有参与话题发布哦")
                .create();
        // With pull-to-refresh off, the only first-page load is initData, and the list otherwise
        // grows only through load-more.
        refreshLayout.setEnableRefresh(false);
        // 初始化刷新
        refreshHelper = new RefreshHelper<>(refreshLayout,emptyView,feedTagAdapter);
        refreshHelper.openPreloading(rvFeedTag, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Types other than 1 and 2 request nothing, so such a list never receives data.
                switch (feedTagType){
                    case 1: // 参与话题
                        mPresenter.getUserAttendFeedTag(uid,false, start);
                        break;
                    case 2: // 关注话题
                        mPresenter.getUserFollowFeedTag(uid,false,start);
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Resetting here makes a repeated initData start again from the first page.
        start = 0;
        switch (feedTagType){
            case 1: // 参与话题
                mPresenter.getUserAttendFeedTag(uid,true,start);
                break;
            case 2:// 关注话题
                mPresenter.getUserFollowFeedTag(uid,true, start);
                break;
        }
    }

    @Override
    public void getFeedTagSuc(boolean isRefresh, List<FeedTag> feedTags, boolean isLastPage) {
        // feedTags is dereferenced without a null check. For example, start 10 plus a page of 10
        // gives 20.
        start += feedTags.size();
        refreshHelper.setData(isRefresh,feedTags,isLastPage);
    }

    @Override
    public void getFeedTagFail(boolean isRefresh, String msg) {
        // An empty message skips the toast but is still passed to onFail.
        if(!TextUtils.isEmpty(msg)){
            Toasty.normal(getContext(), msg).show();
        }
        refreshHelper.onFail(isRefresh, msg);
    }

    @Presenter
    MFollowVotePresenter followVotePresenter;

}
