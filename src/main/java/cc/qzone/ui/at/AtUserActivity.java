/*
 * Lets the user pick a person to mention from one list that combines recent contacts and followed
 * users, each group under a section header that stays pinned while scrolling. Choosing a row
 * finishes the activity with result code 1 and the row's "uid" and "userName" extras. Followed
 * users arrive in pages from mPresenter through setData and are appended. Recent contacts arrive
 * once through getRecentContactSuc and are inserted at position 0, so they sit above any followed
 * users already added. Typing in the search box loads an AtUserFragment into fl_container after a
 * 500 ms debounce and forwards the text to it, and clearing the box pops that fragment off again.
 */
package cc.qzone.ui.at;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.MultiResult;
import cc.qzone.bean.RecentContacts;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.contact.RecentContact;
import cc.qzone.presenter.FollowPresenter;
import cc.qzone.presenter.RecentContactPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.tellelix.annotation.Presenter;
import com.tellelix.annotation.Refresh;
import com.tellelix.base.BaseActivity;
import com.tellelix.base.BaseFragment;
import com.tellelix.base.IRefresh;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Refresh
public class AtUserActivity extends BaseActivity<FollowPresenter> implements RecentContact.View, IRefresh<SimpleUserBean> {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    private AtUserAdapter mAdapter;
    /**
     * Loads recent contacts, while mPresenter (a FollowPresenter) pages through followed users.
     */
    @Presenter RecentContactPresenter recentContactPresenter;
    private RecyclerEmptyView emptyView;
    /**
     * Set on the first non-empty search, or taken from the top fragment, and null until then, so
     * the search button does nothing before any text has been typed.
     */
    private AtUserFragment searchUserFragment;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_at_user;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("选择好友");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        mAdapter = new AtUserAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only followed users (type 0) and recent contacts (type 2) react to a click;
                // header rows (type 1) are ignored. The two bean types expose the id and name
                // through different getters but fill the same extras.
                MultiItemEntity item = mAdapter.getItem(position);
                if(item.getItemType() == 0) {
                    SimpleUserBean bean = (SimpleUserBean) item;
                    Intent intent = new Intent();
                    intent.putExtra("uid", bean.getId());
                    intent.putExtra("userName", bean.getUser_name());
                    // The result code is 1, not RESULT_OK (-1), so the caller has to test for 1.
                    setResult(1, intent);
                    finish();
                }else if(item.getItemType() == 2) {
                    RecentContacts bean = (RecentContacts) item;
                    Intent intent = new Intent();
                    intent.putExtra("uid", bean.getUid());
                    intent.putExtra("userName", bean.getUserName());
                    setResult(1, intent);
                    finish();
                }
            }
        });
        recyclerView.addItemDecoration(new LinearItemDecoration(this, R.drawable.bg_feedback_item_decoration) {
            @Override protected boolean isDraw(int position) {
                // Draws a divider only under followed-user rows that are not the last item; with 5
                // items, position 4 gets none because 4 + 1 < 5 is false.
                return position + 1 < mAdapter.getItemCount() && mAdapter.getItemViewType(position) == 0;
            }
        });
        // section headers (item type 1) stay pinned while scrolling
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).create());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll hides the soft keyboard.
                if(dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off, so the only reload path is load-more, which asks for the next
        // page with requestMyFollowData(false).
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestMyFollowData(false);
            }
        });
        // Shown only from getRecentContactSuc, and only when no rows have been loaded yet.
        emptyView = new RecyclerEmptyView.Builder(this, recyclerView).setEmptyIcon(R.drawable.ic_empty).setEmptyTip("暂无关注好友").create();
        // Passing true requests the first page, which is the only page that gets the "你关注的人"
        // header in setData.
        mPresenter.requestMyFollowData(true);
        recentContactPresenter.queryRecentContact();
        // debounce emits on RxJava's computation scheduler by default, so observeOn moves delivery
        // back to the main thread before views and fragments are touched.
        RxTextView.textChanges(etSearch).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CharSequence>() {
            @Override public void call(CharSequence charSequence) {
                // Reads the field itself rather than the emitted value, so the latest text is
                // used.
                final String search = etSearch.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    // Empty text pops the search fragment so the contact list underneath is
                    // visible again.
                    ISupportFragment topFragment = getTopFragment();
                    if (topFragment != null) {
                        ((BaseFragment) topFragment).pop();
                    }
                } else {
                    // No fragment is on top yet, so one is created and loaded.
                    if (getTopFragment() == null) {
                        searchUserFragment = new AtUserFragment();
                        loadRootFragment(R.id.fl_container, searchUserFragment);
                        // give the freshly loaded fragment time to initialise its views
                        RxTaskUtils.delayMain(50, AtUserActivity.this, new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                searchUserFragment.refreshSearch(search);
                            }
                        });
                    } else {
                        if (searchUserFragment == null) {
                            // Reuses the fragment already on top, keeping it in the field if it
                            // was not created in this branch.
                            searchUserFragment = (AtUserFragment) getTopFragment();
                        }
                        searchUserFragment.refreshSearch(search);
                    }
                }
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override protected boolean isOpenSwipe() {
        return true;
    }

    /**
     * Empty or null pages add nothing. A non-empty first page (isRefresh) is preceded by its
     * section header, and later pages are appended without one.
     */
    @Override public void setData(boolean isRefresh, List<SimpleUserBean> data, boolean isHasMore) {
        if(!ToolUtil.isListEmpty(data)) {
            List<MultiItemEntity> list = new ArrayList<>();
            if(isRefresh) {
                list.add(new MultiResult(1, "你关注的人"));
            }
            list.addAll(data);
            mAdapter.addData(list);
        }
        // Runs for empty pages too, so the load-more indicator always stops.
        refreshLayout.finishLoadMore();
        // the presenter hands on the page's isEnd here
        refreshLayout.setEnableLoadMore(!isHasMore);
    }

    @Override public void onFail(boolean isRefresh, String msg) {
        // Passing false ends the load-more indicator as failed. The message is not displayed.
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Recent contacts and their header are prepended at position 0. An empty result shows the
     * no-data view only when the list holds no rows.
     */
    @Override public void getRecentContactSuc(List<RecentContacts> data) {
        if(!ToolUtil.isListEmpty(data)) {
            List<MultiItemEntity> list = new ArrayList<>();
            list.add(new MultiResult(1, "最近联系人"));
            list.addAll(data);
            mAdapter.addData(0, list);
        } else if (mAdapter.getData().isEmpty()) {
            emptyView.showNoData();
        }
    }

    @OnClick({R.id.search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.search) {
            String key = etSearch.getText().toString();
            if(TextUtils.isEmpty(key)) {
                Toasty.normal(this, "请填入用户昵称~").show();
            }else {
                if(searchUserFragment != null) {
                    searchUserFragment.refreshSearch(key);
                }
            }
        }
    }

    // item types: 0 followed user, 1 section header, 2 recent contact
    public static class AtUserAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * Followed users and recent contacts share the content layout, while headers use the
         * item_visitor_time layout.
         */
        private AtUserAdapter() {
            super(new ArrayList<MultiItemEntity>());
            addItemType(1, R.layout.item_visitor_time);
            addItemType(0, R.layout.item_visitor_content);
            addItemType(2, R.layout.item_visitor_content);
        }
        @Override protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case 0:
                    SimpleUserBean simpleUesrBean = (SimpleUserBean) item;
                    CircleImageView imageView = (CircleImageView) helper.getView(R.id.civ_portrait);
                    helper.setText(R.id.tv_name, simpleUesrBean.getUser_name())
                            .setText(R.id.tv_time, TextUtils.isEmpty(simpleUesrBean.getAdd_time()) ? "" : simpleUesrBean.getAdd_time().split(" ")[1]);
                    CommUtils.setAvatarUrl(mContext, imageView, simpleUesrBean.getUser_avatar());
                    // The level badge in the shared layout is hidden for both kinds of contact
                    // row.
                    helper.setVisible(R.id.tv_lv, false);
                    break;
                case 1:
                    MultiResult visitorTime = (MultiResult) item;
                    // The header text is the section title that was stored in the MultiResult.
                    helper.setText(R.id.tv_country, (CharSequence) visitorTime.getData());
                    break;
                case 2:
                    RecentContacts recentContacts = (RecentContacts) item;
                    CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.civ_portrait);
                    helper.setText(R.id.tv_name, recentContacts.getUserName())
                            .setText(R.id.tv_time, "");
                    CommUtils.setAvatarUrl(mContext, circleImageView, recentContacts.getAvatarUrl());
                    helper.setVisible(R.id.tv_lv, false);
                    break;
            }
        }
    }
}
