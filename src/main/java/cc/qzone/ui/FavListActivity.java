/*
 * Shows one category of the user's favourites, chosen by the elementType that the launching intent
 * supplies. initView injects that value first, then sets the title, adapter and empty view. After
 * that it asks FavElementPresenter for the first page. Pull-to-refresh reloads from the start and
 * load-more requests the next page. Each result returns through getFavElementsSuc to
 * RefreshHelper, which owns the list, the empty view and the refresh layout's state.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.ElementAdapter;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.FavElementContact;
import cc.qzone.helper.IShine;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.FavElementPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/base/favList")
public class FavListActivity extends BaseActivity<FavElementPresenter> implements FavElementContact.View, ElementVoteContact.View, IShine {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Filled only by the ARouter.inject call in initView. Until then it stays 0.
     */
    @Autowired
    int elementType;

    private RefreshHelper<IElement> refreshHelper;
    private RecyclerEmptyView recyclerEmptyView;
    private ElementAdapter elementAdapter;

    /**
     * It is never assigned in this class, yet it is handed to ElementAdapter in initView, so it
     * must already be set when initView runs.
     */
    @Presenter
    ElementVotePresenter votePresenter;

    private ShineHelper mShineHelper;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_task;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This must come before any use of elementType below. Otherwise the title, the background
        // choice and the requests would all use 0.
        ARouter.getInstance().inject(this);

        String elementTitle = CommUtils.getElementTitle(elementType);
        tvBarTitle.setText(elementTitle);

        mShineHelper = new ShineHelper(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        elementAdapter = new ElementAdapter(votePresenter);
        elementAdapter.setCloseComment(true);
        recyclerView.setHasFixedSize(true);
        // 帖子列表使用白色背景和分割线
        if (elementType == 10) {
            recyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            recyclerView.addItemDecoration(new LinearItemDecoration(this, R.drawable.bg_item_decoration));
        }
        recyclerView.setAdapter(elementAdapter);

        recyclerEmptyView = new RecyclerEmptyView.Builder(this, recyclerView)
                .setEmptyIcon(R.drawable.ic_empty)
                .setEmptyTip("暂无" + elementTitle + "收藏")
                .create();

        // true marks a first-page load. getFavElementsSuc needs refreshHelper, which is created on
        // the next line, before any response is handled.
        mPresenter.getFavElements(true, elementType);
        refreshHelper = new RefreshHelper<>(refreshLayout, recyclerEmptyView, elementAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.getFavElements(true, elementType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // false asks for the page after those already loaded, so RefreshHelper appends it.
                mPresenter.getFavElements(false, elementType);
            }
        });

    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public void getFavElementsSuc(boolean isRefresh, List<IElement> list, boolean hasMore) {
        // isRefresh and hasMore are passed straight through, so RefreshHelper decides whether to
        // replace or append the data and whether more can load.
        refreshHelper.setData(isRefresh, list, hasMore);
    }

    @Override
    public void likeSuc(IElement element) {

    }

    @Override
    public void likeFailure(IElement element) {

    }

    @Override
    public void favSuc(IElement element) {

    }

    @Override
    public void favFailure(IElement element) {

    }

    @Override
    public ShineHelper getShineHelper() {
        // Returns null if called before initView has run.
        return mShineHelper;
    }
}
