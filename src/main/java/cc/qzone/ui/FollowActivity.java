/*
 * Shows a paged list of users that one user follows or is followed by, chosen by type (0 for
 * follows, any other value for fans) and by uid from the launch intent. initView must run first:
 * it injects those extras, builds the adapter, empty view and refresh helper, and wires
 * pull-to-refresh, load-more and row taps. initData then asks FollowPresenter for the first page.
 * Follow toggles go through FollowVotePresenter. Its success callbacks update matching rows by
 * user id, and its failure callbacks show a toast.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FollowPresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.annotation.Presenter;
import com.tellelix.annotation.Refresh;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

@Route(path = "/base/follow")
public class FollowActivity extends BaseActivity<FollowPresenter> implements FollowVoteContact.View {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in initView from refreshLayout, emptyView and mAdapter, so it is null until then.
     */
    @Refresh
    private RefreshHelper<SimpleUserBean> refreshHelper;
    /**
     * 0 selects the follow list and any other value the fan list; it drives the title, the empty
     * tip and which presenter request is made.
     */
    @Autowired
    int type;
    /**
     * Id of the user whose list is shown; null if the launch intent carried no uid.
     */
    @Autowired
    String uid;
    FollowAdapter mAdapter;
    private RecyclerEmptyView emptyView;

    @Presenter
    FollowVotePresenter followVotePresenter;
    /**
     * Row of the last follow toggle. The follow/unfollow success callbacks find their row by user
     * id instead.
     */
    private int position;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection has to happen before type is read below, or the title, empty tip and requests
        // would all see the default type 0 and a null uid.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText(type == 0 ? "关注" : "粉丝");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new FollowAdapter();
        recyclerView.setAdapter(mAdapter);
        emptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setEmptyTip(type == 0 ? "还没有关注任何人哦(๑• . •๑)" : "还没有任何人关注你哦( ´•̥̥̥ω•̥̥̥` )")
                .create();
        // The helper needs both emptyView and mAdapter, so it can only be created after both
        // exist.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleUserBean simpleUserBean = mAdapter.getItem(position);
                ImageView portrait = view.findViewById(R.id.civ_portrait);
                View textView = view.findViewById(R.id.tv_name);
                // Opens the tapped user's profile, handing over the row's avatar and name views
                // together with the user's id and avatar.
                CommUtils.startPersonalActivity(FollowActivity.this, portrait, textView, simpleUserBean.getUser_id(), simpleUserBean.getUser_avatar());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reloads the first page through initData, then hands the layout to
                // refreshHelper.overTime.
                initData();
                refreshHelper.overTime(FollowActivity.this, getApplicationContext(), refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same request as initData, but with false instead of true as the first argument
                // and without starting the empty view's loading state.
                if (type == 0) {
                    mPresenter.requestUserFollowData(false, uid);
                } else {
                    mPresenter.requestUserFanData(false, uid);
                }
            }
        });
        // Only taps on tv_relieve with a non-null row start a follow or unfollow. The row is
        // stored in position before the request.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleUserBean simpleUserBean = mAdapter.getItem(position);
                if (view.getId() == R.id.tv_relieve && simpleUserBean != null) {
                    FollowActivity.this.position = position;
                    if (!simpleUserBean.isFollow()) {
                        followVotePresenter.addFollow(simpleUserBean.getUser_id());
                        simpleUserBean.setFollow(false);
                    } else {
                        followVotePresenter.cancelFollow(simpleUserBean.getUser_id());
                        simpleUserBean.setFollow(true);
                    }
                    // Redraws only the tapped row so its label follows the bean's current follow
                    // flag.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Puts the empty view into its loading state before the first page is requested.
        emptyView.startLoading();
        if (type == 0) {
            mPresenter.requestUserFollowData(true, uid);
        } else {
            mPresenter.requestUserFanData(true, uid);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_base_refresh;
    }

    /**
     * Marks the row of the followed user as followed and redraws only that row.
     */
    @Override
    public void addFollowSuc(String chatId) {
        updateFollow(chatId, true);
    }

    private void updateFollow(String userId, boolean follow) {
        // Scans every row, so each row whose id matches is updated, not just the first; a null
        // userId matches none. Ids are compared as text via String.valueOf, so an id of 42 matches
        // "42".
        List<SimpleUserBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            SimpleUserBean bean = data.get(i);
            if (bean != null && userId != null && userId.equals(String.valueOf(bean.getUser_id()))) {
                bean.setFollow(follow);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void addFollowFailure(String msg) {
        // The presenter's msg is not shown; the toast always has this fixed text.
        Toasty.normal(this, "关注失败").show();
    }

    /**
     * Marks the row of the unfollowed user as not followed and redraws only that row.
     */
    @Override
    public void cancelFollowSuc(String toChatId) {
        updateFollow(toChatId, false);
    }

    @Override
    public void cancelFollowFailure(String msg) {
        Toasty.normal(this, "取消关注失败").show();
    }

    /**
     * Each row shows the avatar, the name and a tv_relieve label reading "已关注" when followed and
     * "关注" otherwise.
     */
    public static class FollowAdapter extends BaseQuickAdapter<SimpleUserBean, BaseViewHolder> {

        public FollowAdapter() {
            super(R.layout.item_follow);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUserBean item) {
            ImageView civPortrait = helper.getView(R.id.civ_portrait);
            CommUtils.setAvatarUrl(mContext, civPortrait, item.getUser_avatar());
            helper.setText(R.id.tv_name, item.getUser_name());
            helper.setText(R.id.tv_relieve, item.isFollow() ? "已关注" : "关注");
            // Registers tv_relieve for child clicks; without it the onItemChildClick listener set
            // in initView would never fire.
            helper.addOnClickListener(R.id.tv_relieve);
        }
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }
}
