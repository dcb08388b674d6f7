/*
 * Shows one paged list of users, with a follow toggle on each row: the people the current user
 * follows when tab is 0, or the user's fans for any other tab. initView wires the RecyclerView,
 * pull-to-refresh, load-more, the empty view and row clicks, and only then builds the
 * RefreshHelper from the layout, empty view and adapter. initData starts the first load through
 * the main presenter. Follow toggles go through a second presenter, and its success callbacks
 * update just the matching rows in place.
 */
package cc.qzone.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.FollowVoteContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.FollowPresenter;
import cc.qzone.presenter.FollowVotePresenter;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.annotation.Presenter;
import com.tellelix.annotation.Refresh;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 粉丝关注列表
 */

public class FollowFragment extends BaseFragment<FollowPresenter> implements FollowVoteContact.View {
    /**
     * Puts the tab into the arguments, where initView reads it back. A fragment built without this
     * factory has no arguments for initView to read.
     */
    public static FollowFragment newInstance(int tab) {
        Bundle bundle = new Bundle();
        FollowFragment fragment = new FollowFragment();
        bundle.putInt("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigned at the end of initView. Its only use here is inside the refresh listener, which can
     * only run after that.
     */
    @Refresh
    private RefreshHelper<SimpleUserBean> refreshHelper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    FollowAdapter followAdapter;
    /**
     * 0 selects the following list and every other value selects the fan list, both for loading
     * and for the empty-view text.
     */
    private int tab;
    private RecyclerEmptyView emptyView;

    @Presenter
    FollowVotePresenter followVotePresenter;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tab = getArguments().getInt("tab");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        followAdapter = new FollowAdapter();
        recyclerView.setAdapter(followAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from the first page, since initData passes true, and puts the empty
                // view back into its loading state.
                initData();
                refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
            }
        });
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setEmptyTip(tab == 0 ? "还没有关注任何人哦(๑• . •๑)" : "还没有任何人关注你噢( ´•̥̥̥ω•̥̥̥` )")
                .create();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page of the same list, passing false where initData passes
                // true.
                if (tab == 0) mPresenter.requestMyFollowData(false);
                else mPresenter.requestMyFanData(false);
            }
        });
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleUserBean userBean = followAdapter.getItem(position);
                // The portrait and name are looked up inside the clicked row, so that row's views
                // are handed on along with the user's id and avatar.
                ImageView imageView = view.findViewById(R.id.civ_portrait);
                View nameView = view.findViewById(R.id.tv_name);
                CommUtils.startPersonalActivity(getActivity(),imageView,nameView,userBean.getUser_id(),userBean.getUser_avatar());
            }
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_relieve:
                        SimpleUserBean userBean = followAdapter.getItem(position);
                        // The follow/cancel success callbacks find the row by the user id they
                        // hand back.
                        // The current flag decides the request: a followed user is unfollowed,
                        // otherwise followed.
                        if (userBean.isFollow()) {
                            followVotePresenter.cancelFollow(userBean.getUser_id());
                        } else {
                            followVotePresenter.addFollow(userBean.getUser_id());
                        }
                        break;
                }
            }
        });
        // Created last because it takes the adapter and the empty view built above.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, followAdapter);
    }

    /**
     * The refresh listener also calls this, so each call restarts the list from its first page.
     */
    @Override
    protected void initData() {
        emptyView.startLoading();
        if (tab == 0) {
            mPresenter.requestMyFollowData(true);
        } else {
            mPresenter.requestMyFanData(true);
        }
    }


    /**
     * Binds one SimpleUserBean per row, using the item_follow layout.
     */
    public static class FollowAdapter extends BaseQuickAdapter<SimpleUserBean, BaseViewHolder> {

        public FollowAdapter() {
            super(R.layout.item_follow);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUserBean item) {
            ImageView imageView = helper.getView(R.id.civ_portrait);
            CommUtils.setAvatarUrl(mContext, imageView, item.getUser_avatar());
            helper.setText(R.id.tv_name, item.getUser_name());
            // The label shows the current flag. addOnClickListener sends taps on it to the
            // fragment's child-click listener, which reads the same flag to choose between follow
            // and unfollow.
            helper.setText(R.id.tv_relieve, item.isFollow() ? "已关注" : "关注");
            helper.addOnClickListener(R.id.tv_relieve);
            // An is_vip value of exactly 1 colours the name with the primary colour; any other
            // value uses the centre colour.
            helper.setTextColor(R.id.tv_name,
                    ContextCompat.getColor(mContext
                            , item.getIs_vip() == 1 ? R.color.colorPrimary : R.color.center_color));
        }
    }

    @Override
    public void addFollowSuc(String message) {
        // message is the followed user's id. That user's item is flipped and only its row is
        // redrawn, so the list is not reloaded.
        setFollow(message, true);
    }

    /**
     * A failure leaves the row's flag untouched, so its label still offers the same action.
     */
    @Override
    public void addFollowFailure(String e) {
        Toasty.normal(getContext(),"关注失败").show();
    }

    @Override
    public void cancelFollowSuc(String message) {
        // Does the same in-place update as addFollowSuc but clears the flag instead of setting it.
        setFollow(message, false);
    }

    /**
     * Scans every item and does not stop at the first match, so duplicate entries for one user all
     * change, and a null uid matches nothing. For example, with rows for users a, b, a and uid a,
     * rows 0 and 2 are updated and redrawn while row 1 is left alone.
     */
    private void setFollow(String uid, boolean follow) {
        for (int i = 0; i < followAdapter.getData().size(); i++) {
            if (uid != null && uid.equals(followAdapter.getItem(i).getUser_id())) {
                followAdapter.getItem(i).setFollow(follow);
                followAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void cancelFollowFailure(String e) {
        Toasty.info(getContext(),"取消关注失败").show();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * The shared base layout must contain recyclerView and refreshLayout, because the bindings
     * above look for them.
     */
    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }
}
