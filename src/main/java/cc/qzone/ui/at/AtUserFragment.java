/*
 * Shows user search results for the key that AtUserActivity hands to refreshSearch. It pages
 * through SearchPresenter and passes each page to a RefreshHelper, which fills the adapter and
 * drives the empty view. refreshSearch clears the old results; for a non-empty key it shows the
 * list, starts loading and logs a custom statistics event with the key. Pull-to-refresh and
 * load-more reuse the stored key. Tapping a result finishes the host activity with result code 1
 * and "uid"/"userName" extras, the same as a row in the activity's own list.
 */
package cc.qzone.ui.at;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.bean.UserInfo;
import cc.qzone.bean.element.PostElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.SearchContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.SearchPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.FlagUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.stat.StatService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Properties;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class AtUserFragment extends BaseFragment implements SearchContact.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SearchUserAdapter mAdapter;
    @Presenter
    SearchPresenter searchPresenter;
    private String searchKey;
    private RefreshHelper<UserInfo> refreshHelper;
    private RecyclerEmptyView emptyView;

    /**
     * Attaches an empty argument bundle; AtUserActivity creates the fragment with its constructor
     * instead.
     */
    public static AtUserFragment newInstance() {
        Bundle args = new Bundle();
        AtUserFragment fragment = new AtUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_at_user;
    }

    @Override protected void initView(@Nullable Bundle savedInstanceState) {
        // Stays hidden until refreshSearch receives a non-empty key.
        refreshLayout.setVisibility(View.INVISIBLE);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                searchPresenter.searchUser(false, searchKey);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchPresenter.searchUser(true, searchKey);
                refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchUserAdapter();
        recyclerView.setAdapter(mAdapter);
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setEmptyIcon(R.drawable.ic_empty)
                .setFailureIcon(R.drawable.ic_empty).setFullScreen(false).create();
        // Built after the adapter and empty view because it drives both when pages arrive.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) {
                    showKeyboard(false);
                }
            }
        });
        recyclerView.setBackgroundColor(Color.WHITE);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("uid", userInfo.getUser_id());
                intent.putExtra("userName", userInfo.getUser_name());
                // The same result code and extras as the activity's own rows, so the caller
                // handles both paths alike.
                getActivity().setResult(1, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void refreshSearch(String searchKey) {
        this.searchKey = searchKey;
        // Old results are cleared and redrawn first, so rows from the previous key are gone before
        // the new request starts, and also when the key becomes empty.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        if(!TextUtils.isEmpty(searchKey)) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.startLoading();
            // true requests the first page; later pages come from the load-more listener with the
            // same key.
            searchPresenter.searchUser(true, searchKey);
            Properties properties = new Properties();
            properties.setProperty("searchKey", String.valueOf(searchKey));
            StatService.trackCustomKVEvent(getContext(), "searchUser", properties);
        }else {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override public void searchUserSuc(boolean isRefresh, List<UserInfo> data, boolean isHasMore) {
        // The helper decides between replacing and appending from isRefresh and manages load-more
        // from isHasMore.
        refreshHelper.setData(isRefresh, data, isHasMore);
    }

    @Override
    protected boolean isOpenSwipe() {
        // Swipe-back is off here, while the host activity enables it.
        return false;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public void searchThreadSuc(boolean isRefresh, List<PostElement> data, boolean isHasMore) {

    }

    @Override
    public void searchElementSuc(boolean isRefresh, List<IElement> data, boolean isHasMore) {

    }

    public static class SearchUserAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
        public SearchUserAdapter() {
            super(R.layout.item_search_user);
        }
        @Override protected void convert(BaseViewHolder helper, UserInfo item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            CircleImageView imageView = helper.getView(R.id.civ_portrait);
            CommUtils.setAvatarUrl(mContext, imageView, item.getUser_avatar());
            // group_icon is parsed as an integer and passed to FlagUtils to pick the level badge.
            FlagUtils.setLevelResource(mContext, helper.<TextView>getView(R.id.tv_lv), Integer.parseInt(item.getGroup_icon()));
        }
    }
}
