/*
 * Shows the visitors of one user, whose uid comes in as a fragment argument, as a vertical list
 * split into date groups. initView wires up the list, pull-to-refresh and preloading load-more so
 * that each calls the presenter's getVisitors, and initData makes the first request. Each request
 * passes the current start offset. Results come back through getVisitorsSuc, which advances start,
 * puts a QzoneListTitle before each new date and hands the rows to RefreshHelper. Tapping a
 * visitor row, or its avatar, opens that visitor's profile.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.PersonalFansAdapter;
import cc.qzone.bean.config.QzoneListTitle;
import cc.qzone.bean.user.Visitor;
import cc.qzone.contact.PersonalVisitorContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.PersonalVisitorPresenter;
import cc.qzone.utils.CommUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 来访
 */

public class PersonalVisitorFragment extends BaseFragment<PersonalVisitorPresenter> implements PersonalVisitorContact.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PersonalFansAdapter mAdapter;

    private RecyclerEmptyView emptyView;
    private RefreshHelper<MultiItemEntity> refreshHelper;

    /**
     * Stays empty until initView reads the argument, and every request is skipped while it is
     * empty.
     */
    private String uid = "";
    /**
     * Offset sent with each getVisitors call: the number of visitors received since the last
     * refresh, not counting the date title rows.
     */
    private int start = 0;

    public static PersonalVisitorFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        PersonalVisitorFragment fragment = new PersonalVisitorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The empty-string default covers an argument bundle that has no uid; getArguments()
        // itself must not return null here.
        uid = getArguments().getString("uid", "");

        // A layout manager is installed only when the layout has none, so one set elsewhere is
        // kept.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }

        // The adapter starts with no data; rows arrive through refreshHelper after the first
        // response.
        mAdapter = new PersonalFansAdapter(null);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Title rows share this adapter, so only Visitor items open a profile.
                if (adapter.getItem(position) instanceof Visitor) {
                    Visitor visitor = (Visitor) adapter.getItem(position);
                    CommUtils.seePersonalInfo(getContext(), visitor.getUid(), null);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) instanceof Visitor) {
                    // Of the child views only the avatar reacts, and only when the visitor has a
                    // uid.
                    if (view.getId() == R.id.iv_avatar) {
                        Visitor visitor = (Visitor) adapter.getItem(position);
                        if (!TextUtils.isEmpty(visitor.getUid())) {
                            CommUtils.seePersonalInfo(getContext(), visitor.getUid(), null);
                        }
                    }
                }
            }
        });
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setEmptyIcon(R.drawable.bg_no_data).setEmptyTip("目前还没有访客").create();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging from offset 0 before it asks for the first page again.
                start = 0;
                if (!TextUtils.isEmpty(uid)) {
                    mPresenter.getVisitors(true, uid, start);
                }
            }
        });
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        // Load-more reuses start as the previous response left it, so each page follows on from
        // the last.
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(uid)) {
                    mPresenter.getVisitors(false, uid, start);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Same request as a pull-to-refresh, used for the first load.
        start = 0;
        if (!TextUtils.isEmpty(uid)) {
            mPresenter.getVisitors(true, uid, start);
        }
    }

    /**
     * A null list with isError reports a failure only on refresh; a failed load-more does nothing
     * here. A null list without an error, or an empty list, leaves start unchanged and passes
     * an empty list to refreshHelper.
     */
    @Override
    public void getVisitorsSuc(boolean isRefresh, List<Visitor> visitorList, boolean isError) {
        if (visitorList == null && isError) {
            if (isRefresh) {
                refreshHelper.onFail(isRefresh, "");
            }
        } else {
            // Example: a refresh that returns 3 visitors over two dates yields 5 rows but moves
            // start to 3, which matches the number of visitors received.
            start += visitorList == null ? 0 : visitorList.size();
            List<MultiItemEntity> data = new ArrayList<>();
            if (visitorList != null && visitorList.size() > 0) {
                // Date key of the row before the next visitor; while it is null, the first visitor
                // of a refresh always gets a title.
                String tTime = null;
                // on load-more, continue the date grouping from the last item already shown
                if (!isRefresh && mAdapter.getItemCount() > 0) {
                    MultiItemEntity multiItemEntity = mAdapter.getItem(mAdapter.getItemCount() - 1);
                    // Only an item of type 3 is cast to Visitor; for any other last item tTime
                    // stays null and the new page opens with a title.
                    if (multiItemEntity != null && multiItemEntity.getItemType() == 3) {
                        Visitor visitor = (Visitor) multiItemEntity;
                        if (!TextUtils.isEmpty(visitor.getCreate_time())) {
                            // The date key is the part of create_time before the first space, so
                            // "d1 t1" groups under "d1".
                            tTime = visitor.getCreate_time().split(" ")[0];
                        }
                    }
                }
                for (Visitor visitor : visitorList) {
                    // A visitor with no create_time gets no title and leaves tTime unchanged, so
                    // it joins the group above it.
                    if (!TextUtils.isEmpty(visitor.getCreate_time())) {
                        String time = visitor.getCreate_time().split(" ")[0];
                        // Example: dates d1, d1, d2 give [title d1, v1, v2, title d2, v3]; if the
                        // previous page ended on d2, a next page that starts with d2 adds no
                        // second d2 title.
                        if (!time.equals(tTime)) {
                            tTime = time;
                            data.add(new QzoneListTitle(tTime));
                        }
                    }
                    data.add(visitor);
                }
            }
            // Also reached with an empty list, for instance when a page holds no visitors.
            refreshHelper.setData(isRefresh, data, isError);
        }
    }


}
