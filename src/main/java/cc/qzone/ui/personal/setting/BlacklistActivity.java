/*
 * Shows a paged list of users, where each row offers either a pull-black or a cancel-black action
 * depending on that user's is_in_blacklist flag. initView wires the adapter, the empty view and
 * RefreshHelper. initData requests the first page at offset 0, and load-more continues from the
 * current row count. Row taps open the user's profile, and button taps go to BlackUserPresenter.
 * Its results return through showBlackResulte and showCancelBlackResulte, which find the row by
 * uid, flip its flag and rebind only that row; failures become a toast.
 */
package cc.qzone.ui.personal.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.BlackUserContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.BlackListPresenter;
import cc.qzone.presenter.BlackUserPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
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

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

@Route(path = "/base/blacklist")
public class BlacklistActivity extends BaseActivity<BlackListPresenter> implements BlackUserContact.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;

    /**
     * Built in initView and used by initData, so initData needs initView to have run first.
     */
    private RecyclerEmptyView emptyView;
    /**
     * start is the offset for the next page request.
     */
    private int start = 0;
    BlackListAdapter mAdapter;
    @Refresh
    private RefreshHelper<UserInfo> refreshHelper;
    /**
     * Child clicks are ignored while this is null, so blacklist actions need it set before any
     * tap.
     */
    @Presenter
    BlackUserPresenter blackUserPresenter;

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        // The shared layout must provide every id bound here: recyclerView, refreshLayout,
        // tv_bar_title and img_back.
        return R.layout.activity_task;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("黑名单管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BlackListAdapter();
        recyclerView.setAdapter(mAdapter);
        emptyView = new RecyclerEmptyView
                .Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.bg_no_data)
                .setFullScreen(true)
                .setEmptyTip("不喜欢的人可以拉黑ta哦")
                .create();
        // The helper gets the same layout, empty view and adapter that the load callbacks fill.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = mAdapter.getItem(position);
                CommUtils.seePersonalInfo(BlacklistActivity.this, userInfo.getUid(), userInfo);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != blackUserPresenter) {
                    UserInfo userInfo = mAdapter.getItem(position);
                    // convert shows only one of the two buttons per row, so the id of the tapped
                    // view decides between cancelling and blacklisting.
                    if (view.getId() == R.id.tv_cancel_black) {
                        blackUserPresenter.cancelBlack(userInfo.getUid());
                    } else if (view.getId() == R.id.tv_pull_black) {
                        blackUserPresenter.blackUser(userInfo.getUid());
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reuses initData, so it resets start to 0 and asks for the first
                // page again.
                initData();
                refreshHelper.overTime(BlacklistActivity.this, getApplicationContext(), refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next offset equals the rows already loaded: with 20 rows the request asks
                // from offset 20. The false flag separates this append from the first-page request
                // that initData makes with true.
                start = mAdapter.getData().size();
                mPresenter.requestBlackListData(false, start);
            }
        });
    }

    @Override
    protected void initData() {
        emptyView.startLoading();
        // Resetting to 0 keeps the offset consistent with a list that the first page will replace.
        start = 0;
        mPresenter.requestBlackListData(true, start);
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Binds UserInfo items to item_blacklist rows: name, avatar and one of two action buttons.
     */
    public static class BlackListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
        public BlackListAdapter() {
            super(R.layout.item_blacklist);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserInfo item) {
            holder.setText(R.id.tv_name, item.getName());
            CircleImageView avatar = (CircleImageView) holder.getView(R.id.civ_portrait);
            TextView tv_black = (TextView) holder.itemView.findViewById(R.id.tv_pull_black);
            TextView tv_cancel_black = (TextView) holder.itemView.findViewById(R.id.tv_cancel_black);

            CommUtils.setAvatarUrl(mContext, avatar, item.getAvatar());
            // A flag of 0 shows only pull-black, and any other value shows only cancel-black. Both
            // visibilities are set every time because recycled rows keep the state of earlier
            // items.
            if (item.getIs_in_blacklist() == 0) {
                tv_black.setVisibility(View.VISIBLE);
                tv_cancel_black.setVisibility(View.GONE);
            } else {
                tv_black.setVisibility(View.GONE);
                tv_cancel_black.setVisibility(View.VISIBLE);
            }

            // Registering both ids routes their taps to the child-click listener in initView
            // rather than to the row click.
            holder.addOnClickListener(R.id.tv_cancel_black)
                    .addOnClickListener(R.id.tv_pull_black);
        }
    }

    @Override
    public void showBlackResulte(boolean b, String targetId, String errorMessage) {
        if (b) {
            // On success only the row of targetId is flipped and rebound; errorMessage is shown
            // only on failure.
            int position = findPosition(targetId);
            // A result for a uid that is no longer in the loaded list is dropped without a
            // message.
            if (position >= 0) {
                // Flag 1 makes convert show the cancel button when notifyItemChanged rebinds this
                // row.
                mAdapter.getItem(position).setIs_in_blacklist(1);
                mAdapter.notifyItemChanged(position);
            }
        } else {
            Toasty.info(this, errorMessage).show();
        }
    }

    /**
     * Mirror of showBlackResulte: on success the flag is set back to 0, so the row shows
     * pull-black again.
     */
    @Override
    public void showCancelBlackResulte(boolean b, String targetId, String errorMessage) {
        if (b) {
            int position = findPosition(targetId);
            if (position >= 0) {
                mAdapter.getItem(position).setIs_in_blacklist(0);
                mAdapter.notifyItemChanged(position);
            }
        } else {
            Toasty.info(this, errorMessage).show();
        }
    }

    /**
     * Linear scan that returns the first row whose uid matches, or -1 for an empty list or no
     * match. TextUtils.equals also matches two null uids.
     */
    private int findPosition(String uid) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (TextUtils.equals(mAdapter.getData().get(i).getUid(), uid)) {
                return i;
            }
        }
        return -1;
    }
}
