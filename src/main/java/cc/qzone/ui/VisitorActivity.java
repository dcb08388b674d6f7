/*
 * Lists a user's visitors, with uid taken from the route extras, in a pull-to-refresh list grouped
 * by day. The presenter loads pages and calls back getVisitorsSuc. That method puts a date header
 * before each run of visitors sharing a day and hands the merged list to RefreshHelper together
 * with hasMore. Headers stay pinned while scrolling, and dividers are drawn only under visitor
 * rows. Tapping a visitor opens /base/personal with that visitor's id.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.VisitorContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.VisitorPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/visitor")
public class VisitorActivity extends BaseActivity<VisitorPresenter> implements VisitorContact.View {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Autowired
    String uid;
    /**
     * Created at the end of initView; the refresh listener calls into it.
     */
    private RefreshHelper<MultiItemEntity> refreshHelper;
    private RecyclerEmptyView emptyView;
    VisitorAdapter mAdapter;
    /**
     * Holds two item types. Type 1 is a date header backed by a MultiResult whose data is the day
     * string. Type 0 is a SimpleUserBean visitor row.
     */
    public static class VisitorAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public VisitorAdapter() {
            super(new ArrayList<MultiItemEntity>());
            // type 1: date header, type 0: visitor row
            addItemType(1, R.layout.item_visitor_time);
            addItemType(0, R.layout.item_visitor_content);

        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case 0:
                    // Type 0 items are cast to SimpleUserBean. A non-empty add_time must contain a
                    // space, because the part after it is shown: "day hh:mm" shows "hh:mm".
                    SimpleUserBean user = (SimpleUserBean) item;
                    CircleImageView civ_portrait = helper.getView(R.id.civ_portrait);
                    helper.setText(R.id.tv_name, user.getUser_name())
                            .setText(R.id.tv_time, TextUtils.isEmpty(user.getAdd_time()) ? "" : user.getAdd_time().split(" ")[1]);
                    CommUtils.setAvatarUrl(mContext, civ_portrait, user.getUser_avatar());
                    // The level label in the row layout is hidden for visitor rows.
                    helper.setVisible(R.id.tv_lv,false);
                    break;
                case 1:
                    // The header's data is cast to CharSequence; getVisitorsSuc stores the day as
                    // a String there.
                    helper.setText(R.id.tv_country, (CharSequence) ((MultiResult) item).getData());
                    break;
                default:
            }
        }
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_base_refresh;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("访客");
        // Fills uid before initData and the refresh listeners pass it to the presenter.
        ARouter.getInstance().inject(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new VisitorAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity item = mAdapter.getItem(position);
                // Only visitor rows navigate; taps on date headers are ignored.
                if (item.getItemType() == 0) {
                    SimpleUserBean simpleUserBean = (SimpleUserBean) item;
                    ARouter.getInstance().build("/base/personal").withString("uid", simpleUserBean.getId()).navigation();
                }
            }
        });
        recyclerView.addItemDecoration(new LinearItemDecoration(this, R.drawable.bg_feedback_item_decoration) {
            @Override
            protected boolean isDraw(int pos) {
                // Draws a divider under a visitor row unless it is the last item. With a header at
                // 0, visitors at 1 and 2, and 3 items in total, position 1 gets a divider and
                // position 2 does not.
                return (pos + 1 < mAdapter.getItemCount()) && (mAdapter.getItemViewType(pos) == 0);
            }
        });
        // Pins items of type 1, so the current day's header stays at the top while scrolling.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).create());
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true asks for the first page again; the result replaces the list in
                // getVisitorsSuc.
                mPresenter.getVisitors(true, uid);
                refreshHelper.overTime(VisitorActivity.this, getApplicationContext(), refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks the presenter for the next page, which getVisitorsSuc appends.
                mPresenter.getVisitors(false, uid);

            }
        });
        emptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setEmptyTip("暂无访客")
                .create();
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
    }

    @Override
    protected void initData() {
        // The first load goes through the refresh path, so the list starts from the first page.
        mPresenter.getVisitors(true, uid);
    }

    @Override
    public void getVisitorsSuc(boolean isRefresh, List<SimpleUserBean> data, boolean hasMore) {
        // On refresh, grouping starts fresh. On load-more, it continues from the day of the last
        // row already shown, so a page that begins on that day adds no duplicate header. Example:
        // shown rows end on day A and the new rows are A, A, B; the result is row A, row A, header
        // B, row B. Null or empty data still passes an empty list and hasMore to refreshHelper.
        List<MultiItemEntity> contents = new ArrayList<>();
        if (data != null && data.size() > 0) {
            String strTime = null;
            // Size 0 on refresh skips the lookup, so strTime stays null and the first dated row
            // always gets a header.
            int size = isRefresh ? 0 : mAdapter.getItemCount();
            if (size > 0) {
                MultiItemEntity item = mAdapter.getItem(size - 1);
                // Only a visitor row supplies the last day. If the last item is a header, strTime
                // stays null and the first dated row gets a header.
                if (item != null && item.getItemType() == 0) {
                    String addTime = (((SimpleUserBean) item)).getAdd_time();
                    if (!TextUtils.isEmpty(addTime)) {
                        strTime = addTime.split(" ")[0];
                    }
                }
            }
            // insert a date header whenever the day changes
            for (SimpleUserBean simpleUserBean : data) {
                // A row without add_time gets no header and leaves strTime unchanged, so it joins
                // the current group.
                if (!TextUtils.isEmpty(simpleUserBean.getAdd_time())) {
                    String addTime = (simpleUserBean.getAdd_time()).split(" ")[0];
                    if (!addTime.equals(strTime)) {
                        contents.add(new MultiResult(1, addTime));
                        strTime = addTime;
                    }
                }
                contents.add(simpleUserBean);
            }
        }
        refreshHelper.setData(isRefresh, contents, hasMore);
    }


    /**
     * Bound to img_back by the view binding; it closes the screen.
     */
    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }
}
