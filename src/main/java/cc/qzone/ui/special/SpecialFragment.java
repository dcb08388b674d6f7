/*
 * Shows a paged list of specials for one element type, fixed once from the newInstance argument.
 * initView wires the list, an empty/failure view and a RefreshHelper. initData and pull-to-refresh
 * ask SpecialPresenter for the first page with isRefresh true, while load-more and the failure tap
 * ask with false. The presenter answers through getSpecialListSuc or getSpecialListFailure, and
 * both forward into RefreshHelper. Tapping a row opens the detail route with every loaded item and
 * the tapped position.
 */
package cc.qzone.ui.special;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.bean.Special;
import cc.qzone.contact.SpecialContact;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.SpecialPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 专题页
 */
public class SpecialFragment extends BaseFragment<SpecialPresenter> implements SpecialContact.View {


    /**
     * Factory that stores elementId under ARG_MSG. initView reads it back unguarded, so creating
     * the fragment with the plain constructor leaves getArguments() null and initView fails.
     */
    public static SpecialFragment newInstance(int elementId) {

        Bundle msg = new Bundle();
        msg.putInt(ARG_MSG, elementId);
        SpecialFragment specialFragment = new SpecialFragment();
        specialFragment.setArguments(msg);
        return specialFragment;

    }

    /**
     * Bundle key shared by newInstance and initView; its text is only a key, and the value stored
     * under it is the element id.
     */
    private static String ARG_MSG = "position";

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RecyclerEmptyView emptyView;
    private SpecialAdapter mAdapter;
    private RefreshHelper<Special> refreshHelper;
    private int elementType;
    /**
     * Order matters here: mAdapter must exist before the click listener and RecyclerView use it,
     * and emptyView must exist before RefreshHelper takes it; elementType is read once, so it
     * stays fixed for the fragment's life.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        mAdapter = new SpecialAdapter(getContext());
        elementType = getArguments().getInt(ARG_MSG);
        // The adapter data is copied into a new ArrayList because withParcelableArrayList takes an
        // ArrayList; the detail screen gets the whole loaded list plus the tapped index, e.g.
        // position 2 of 10 items.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<Special> specials = new ArrayList<>();
            specials.addAll(mAdapter.getData());
            ARouter.getInstance().build("/base/specialDetail").
                    withParcelableArrayList("specials",specials).withInt("position",position)
                    .navigation();
        });
        recyclerView.setAdapter(mAdapter);
        // Tapping the failure view reissues the same request as load-more, with isRefresh false,
        // instead of going through initData.
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView).setEmptyIcon(R.drawable.ic_empty)
                .setOnFailureClickListener(v -> mPresenter.getSpecialList(false, CommUtils.getElementNavType(elementType), "new"))
                .setEmptyTip("暂无专题")
                .create();
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, mAdapter);
        // A pull goes through initData, so emptyView is also put back into loading before the
        // first page is requested.
        refreshLayout.setOnRefreshListener(layout -> initData());
        refreshLayout.setOnLoadMoreListener(layout -> mPresenter.getSpecialList(false, CommUtils.getElementNavType(elementType), "new"));

    }

    @Override
    protected void initData() {
        emptyView.startLoading();
        mPresenter.getSpecialList(true, CommUtils.getElementNavType(elementType), "new");
    }

    /**
     * Both flags pass to RefreshHelper unchanged; the fragment keeps no page state of its own.
     */
    @Override
    public void getSpecialListSuc(boolean isRefresh, List<Special> elements, boolean isLastPage) {
        refreshHelper.setData(isRefresh, elements, isLastPage);
    }

    @Override
    public void getSpecialListFailure() {
        emptyView.showFailure();
        refreshHelper.overTime(getActivity(), getContext(), refreshLayout);
    }


    /**
     * Options are built once per adapter, with top corners rounded at radius 5, and are reused for
     * every row's image.
     */
    public static class SpecialAdapter extends BaseQuickAdapter<Special, BaseViewHolder> {
        RequestOptions options;

        public SpecialAdapter(Context context) {
            super(R.layout.item_special);
            options = CommUtils.createTopRoundRequestOptions(context,5);
        }

        /**
         * The name line is the nav-type title, a bar and the author, e.g. title A and author B
         * give "A|B"; the time text gets a trailing bullet.
         */
        @Override
        protected void convert(BaseViewHolder helper, Special item) {
            ImageView imgSpecial = helper.getView(R.id.img_special);
            Glide.with(mContext)
                    .load(item.getImage_url())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(options)
                    .into(imgSpecial);
            helper.setText(R.id.tv_special_title, item.getTitle())
                    .setText(R.id.tv_name, CommUtils.getElementTitle(item.getNav_type()) + "|" + item.getAuthor())
                    .setText(R.id.tv_time, item.getAdd_time() + "•");

        }
    }
}
