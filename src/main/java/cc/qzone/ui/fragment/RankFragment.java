/*
 * Shows one tab of a user ranking as a three-column grid. The tab index comes from the fragment
 * arguments and chooses three things: which list the presenter requests, the label of the
 * statistics event, and which number each row shows. initView builds the adapter, the empty view
 * and the refresh listeners, and creates refreshHelper last. initData and pull-to-refresh ask
 * RankPresenter for the first page. Results come back through getRankListSuc into refreshHelper.
 * The server's update time comes back through getRankUpdateTime, and is posted on EventBus with
 * the tab index again each time the tab becomes visible.
 */
package cc.qzone.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.bean.RankUser;
import cc.qzone.constant.Constants;
import cc.qzone.contact.RankContact;
import cc.qzone.event.UpdateTimeEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.RankPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public class RankFragment extends BaseFragment<RankPresenter> implements RankContact.View {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created at the end of initView from refreshLayout, emptyView and mAdapter. Every page of
     * results goes into the list through it.
     */
    private RefreshHelper<RankUser> refreshHelper;
    private RecyclerEmptyView emptyView;

    private RankAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until the presenter reports a time. It is kept so setUserVisibleHint can post it again
     * later.
     */
    private String updateTime;
    /**
     * Tab index read from the arguments. It picks the request, the statistics label and the number
     * the adapter shows.
     */
    private int position;
    private static String ARG_MSG = "position";

    /**
     * The index is stored in the arguments so it survives the fragment being recreated. initView
     * reads it back and uses 0 when it is absent.
     */
    public static RankFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_MSG, position);
        RankFragment fragment = new RankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Three columns. The span lookup below gives type-1 items one column each and every other
        // item a whole row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        position = getArguments().getInt(ARG_MSG, 0);
        recyclerView.setHasFixedSize(true);
        mAdapter = new RankAdapter(position);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Example: a type-1 item takes 1 of 3 spans, so three of them share a row. A
                // type-0 item returns 3 and fills the row alone.
                if (mAdapter.getItemViewType(i) == 1) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RankUser rankUser = mAdapter.getItem(position);
                ARouter.getInstance().build("/base/personal")
                        .withString("uid", rankUser.getUser_id())
                        .navigation();
            }
        });
        // Placeholder over the list, with an icon and the tip "暂无排名". It starts in its loading
        // state before the first request.
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setEmptyTip("暂无排名")
                .create();


        // The portrait and name views of the tapped cell go to the personal page as shared
        // elements named "portrait" and "nickName". Navigation starts from getActivity() so the
        // scene transition has an activity to run from.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                RankUser rankUser = mAdapter.getItem(position);
                View portraitBitmap = view.findViewById(R.id.civ_portrait);
                View nickName = view.findViewById(R.id.tv_name);
                String uid = rankUser.getUser_id();
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        android.support.v4.util.Pair.create(portraitBitmap, "portrait"),
                        android.support.v4.util.Pair.create(nickName, "nickName")
                );
                ARouter.getInstance()
                        .build("/base/personal")
                        .withString("uid", uid)
                        .withOptionsCompat(optionsCompat)
                        .navigation(getActivity());
            }
        });

        // Pull-up loading is off, so in this layout new requests come from pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
                refreshHelper.overTime(getActivity(), getContext(), refreshlayout);
            }
        });
        emptyView.startLoading();

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // false marks a follow-up page. It comes back through getRankListSuc with
                // isRefresh false.
                mPresenter.requestRankList(position, false);
            }
        });

        // refreshHelper is only assigned at the end of initView. That still works because this
        // callback reads it on a pull, after initView has returned.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
                refreshHelper.overTime(getActivity(), getContext(), refreshlayout);
            }
        });


        // Built last because it needs the adapter and the empty view created above.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);


    }

    @Override
    protected void initData() {
        // Shows loading, then asks for the first page (true). When Constants.MTAOPEN is set, it
        // also records a "Rank" event. Its type is 好评榜 for index 0, 人气榜 for index 2, and 土豪榜 for
        // any other index, such as 1.
        emptyView.startLoading();
        mPresenter.requestRankList(position, true);
        if (Constants.MTAOPEN) {
            Properties p = new Properties();
            p.setProperty("type", position == 0 ? "好评榜" : position == 2 ? "人气榜" : "土豪榜");
            StatService.trackCustomKVEvent(getContext(), "Rank", p);
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void getRankListSuc(boolean isRefresh, List<RankUser> rankUsers, boolean isDone) {
        // isRefresh echoes the flag of the request. isDone tells the helper that no further page
        // exists.
        refreshHelper.setData(isRefresh, rankUsers, isDone);
    }

    @Override
    public void getRankUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        // The tab index travels with the time so a receiver can tell which tab it belongs to.
        EventBus.getDefault().post(new UpdateTimeEvent(position, updateTime));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts the stored time again when this tab comes into view. Before the first response
        // updateTime is empty, so nothing is posted.
        if (isVisibleToUser && !TextUtils.isEmpty(updateTime)) {
            EventBus.getDefault().post(new UpdateTimeEvent(position, updateTime));
        }
    }

    /**
     * Two layouts are registered: type 1 for item_rank_top and type 0 for item_rank_normal. Each
     * RankUser reports its own type through getItemType.
     */
    public static class RankAdapter extends BaseMultiItemQuickAdapter<RankUser, BaseViewHolder> {


        /**
         * Same tab index as the fragment. It decides which count and icon fill tv_lv.
         */
        private int position;

        public RankAdapter(int position) {
            super(new ArrayList<RankUser>());
            this.position = position;
            addItemType(1, R.layout.item_rank_top);
            addItemType(0, R.layout.item_rank_normal);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankUser item) {
            CircleImageView img_porttrait = helper.getView(R.id.civ_portrait);
            CommUtils.setAvatarUrl(mContext, img_porttrait, item.getUser_avatar());
            helper.setText(R.id.tv_name, item.getUser_name())
                    .setText(R.id.rtv_no, "" + (helper.getAdapterPosition() + 1));
            // Tab 0 shows the like count with a love icon. Tab 2 shows the view count with a hot
            // icon. Every other tab shows the user's gold with the ic_jinzi icon.
            if (position == 0) {
                Drawable lvPt = mContext.getResources().getDrawable(R.drawable.ic_rank_love);
                // 这一步必须要做,否则不会显示.
                lvPt.setBounds(0, 0, lvPt.getMinimumWidth(), lvPt.getMinimumHeight());
                ((TextView) helper.getView(R.id.tv_lv)).setCompoundDrawables(lvPt, null, null, null);

                helper.setText(R.id.tv_lv, item.getCount_like());
            } else if (position == 2) {
                Drawable lvPt = mContext.getResources().getDrawable(R.drawable.ic_label_hot);
                // 这一步必须要做,否则不会显示.
                lvPt.setBounds(0, 0, lvPt.getMinimumWidth(), lvPt.getMinimumHeight());
                ((TextView) helper.getView(R.id.tv_lv)).setCompoundDrawables(lvPt, null, null, null);

                helper.setText(R.id.tv_lv, item.getCount_view());
            } else {
                Drawable lvPt = mContext.getResources().getDrawable(R.drawable.ic_jinzi);
                // 这一步必须要做,否则不会显示.
                lvPt.setBounds(0, 0, lvPt.getMinimumWidth(), lvPt.getMinimumHeight());

                ((TextView) helper.getView(R.id.tv_lv)).setCompoundDrawables(lvPt, null, null, null);

                helper.setText(R.id.tv_lv, item.getUser_gold());
            }
            // Only type-0 rows recolor the badge. Position 4 (rank "5") keeps rank_num_top_color,
            // and position 5 (rank "6") onward turns color_888.
            switch (item.getItemType()) {
                case 0:
                    RoundTextView roundTextView = helper.getView(R.id.rtv_no);
                    if (helper.getAdapterPosition() > 4)
                        roundTextView.getDelegate().setBackgroundRes(R.color.color_888);
                    else
                        roundTextView.getDelegate().setBackgroundRes(R.color.rank_num_top_color);
                    break;
            }

        }
    }

}
