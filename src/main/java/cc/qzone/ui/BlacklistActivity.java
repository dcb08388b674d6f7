/*
 * Shows and manages the user's blacklist in a paged RecyclerView. On start and on pull-to-refresh
 * it shows a loading state and asks the list presenter for the first page, and a second registered
 * callback requests with false instead. Each row offers relieve and pull-black actions, which go
 * to a separate vote presenter. That presenter's success callbacks find the row by user id and
 * flip its select flag, so the adapter redraws which action is offered. Tapping a row opens that
 * user's home page.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contract.view.BlacklistView;
import cc.qzone.helper.PagingLoader;
import cc.qzone.presenter.BlackListPresenter;
import cc.qzone.presenter.BlackVotePresenter;
import cc.qzone.util.RouteUtils;
import cc.qzone.view.image.CircleImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.annotation.Presenter;
import com.tellelix.annotation.Refresh;
import com.tellelix.base.BaseActivity;
import com.tellelix.status.StatusLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 黑名单
 */
@Route(path = "/base/blacklist")
public class BlacklistActivity extends BaseActivity<BlackListPresenter> implements BlacklistView {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initView and shared by the click listeners, the paging loader and the presenter
     * callbacks, so it must exist before any data arrives.
     */
    BlacklistAdapter adapter;
    @Presenter
    BlackVotePresenter blackVotePresenter;

    @Refresh
    private PagingLoader<SimpleUserBean> refreshHelper;
    private StatusLayout statusLayout;
    private int selectedPosition;

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }


    @Override
    protected int setLayoutID() {
        // Reuses the activity_task layout, which has to provide the title, recyclerView and
        // refreshLayout ids bound above.
        return R.layout.activity_task;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("黑名单管理");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlacklistAdapter();
        recyclerView.setAdapter(adapter);

        statusLayout = new StatusLayout.Builder(this, recyclerView)
                .setEmptyImage(R.drawable.ic_empty)
                .setEmptyText("不喜欢的人可以拉黑ta哦！")
                .build();
        // Built after statusLayout because the loader takes it, along with the refresh layout and
        // the adapter.
        refreshHelper = new PagingLoader<>(refreshLayout, statusLayout, adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SimpleUserBean item = BlacklistActivity.this.adapter.getItem(position);

                CircleImageView imageView = view.findViewById(R.id.civ_portrait);
                View tvName = view.findViewById(R.id.tv_name);


                // Passes the row's portrait and name views, along with the user's id and avatar,
                // to the routing helper.
                RouteUtils.openUserHome(BlacklistActivity.this,imageView,tvName,item.getUser_id(), item.getUser_avatar());
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last clicked position is kept. The success callbacks below update the
                // row looked up by the userId they receive, not the row at this index.
                selectedPosition = position;
                // Guarded because the vote presenter comes from the @Presenter annotation rather
                // than being assigned here; if it is null, the click does nothing.
                if (blackVotePresenter != null) {
                    SimpleUserBean userBean = BlacklistActivity.this.adapter.getItem(position);

                    if (view.getId() == R.id.tv_relieve) {
                        blackVotePresenter.cancelBlack(userBean.getUser_id());
                    } else if (view.getId() == R.id.tv_pull_black) {
                        blackVotePresenter.addBlack(userBean.getUser_id());
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData runs first, showing the loading state and requesting the first page;
                // the paging loader's refresh is then called with this activity and the refresh
                // layout.
                initData();
                refreshHelper.refresh(BlacklistActivity.this, BlacklistActivity.this.getApplicationContext(), refreshLayout);
            }
        });

        refreshLayout.a(new b() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                // Passes false, unlike initData's true, so this callback never requests the first
                // page.
                mPresenter.requestBlackListData(false);
            }
        });
    }

    @Override
    protected void initData() {
        statusLayout.showLoading();
        mPresenter.requestBlackListData(true);
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public void onAddBlackSuccess(String userId) {
        // The row is found by id because the list may have changed since the click; if the user is
        // no longer listed, the result is -1 and nothing is updated.
        int position = findPosition(userId);
        if (position >= 0) {
            adapter.getItem(position).setSelect(false);
            adapter.notifyItemChanged(position);
        }
    }

    private int findPosition(String userId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Ids are compared as strings: the stored id goes through String.valueOf, so an id of
            // 42 matches the string "42".
            if (String.valueOf(adapter.getData().get(i).getUser_id()).equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onAddBlackFail(String userId, String reason) {
        // A failed request only passes the reason on; the row keeps its current flag.
        Toasty.c(this, reason).show();
    }

    @Override
    public void onCancelBlackSuccess(String userId) {
        int position = findPosition(userId);
        if (position >= 0) {
            adapter.getItem(position).setSelect(true);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCancelBlackFail(String userId, String reason) {
        Toasty.c(this, reason).show();
    }

    /**
     * Binds each SimpleUserBean to the item_blacklist layout, filling in the name and avatar and
     * setting the two action labels from the select flag.
     */
    public static class BlacklistAdapter extends BaseQuickAdapter<SimpleUserBean, BaseViewHolder> {
        public BlacklistAdapter() {
            super(R.layout.item_blacklist);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleUserBean userBean) {
            helper.a(R.id.tv_name, userBean.getUser_name());
            CircleImageView headView = helper.getView(R.id.civ_portrait);

            RouteUtils.loadAvatar(mContext, headView, userBean.getUser_avatar());

            // The two labels always get opposite flags. With select true, tv_pull_black gets true
            // and tv_relieve gets false, which is the state onCancelBlackSuccess produces;
            // onAddBlackSuccess reverses it.
            helper.b(R.id.tv_relieve, !userBean.isSelect())
                    .b(R.id.tv_pull_black, userBean.isSelect())
                    .b(R.id.tv_relieve)
                    .b(R.id.tv_pull_black);
        }
    }
}
