/*
 * Shows one user's elements of a single type in a paged list, taking the type and uid from the
 * arguments that newInstance stores. initView builds the adapter, the divider, the empty view and
 * a RefreshHelper, then asks the PersonalElementPresenter for the first page; later pages are
 * requested when preloading fires. Load results and failures go back through refreshHelper. Vote
 * callbacks redraw the affected row, and delete callbacks remove it. A main-thread event sets how
 * visible the dividers are.
 */
package cc.qzone.ui.fragment.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.PersonalElementAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.element.base.IElement;
import cc.qzone.contact.ElementVoteContact;
import cc.qzone.contact.PersonalElementContact;
import cc.qzone.event.DecorationAlphaEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.ElementVotePresenter;
import cc.qzone.presenter.PersonalElementPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.view.recyclerview.LinearItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalElementFragment extends BaseFragment<PersonalElementPresenter> implements
        PersonalElementContact.View, ElementVoteContact.View {
    /**
     * Read from the arguments in initView. The values 10 and 9 each get their own empty tip, any
     * other value gets the general one, and it is passed unchanged to every load request.
     */
    private int elementType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RecyclerEmptyView emptyView;
    PersonalElementAdapter elementAdapter;
    private RefreshHelper<IElement> refreshHelper;
    LinearItemDecoration mDecoration;
    private String uid;
    @Presenter
    ElementVotePresenter votePresenter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_base;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    /**
     * Stores the type and uid under the same keys initView reads back; an empty or null uid is
     * stored as given and then stops the first load from being sent.
     */
    public static PersonalElementFragment newInstance(int elementType, String uid) {
        Bundle args = new Bundle();
        args.putInt("elementType", elementType);
        args.putString("uid", uid);
        PersonalElementFragment fragment = new PersonalElementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(@Nullable final Bundle savedInstanceState) {
        elementType = getArguments().getInt("elementType");
        uid = getArguments().getString("uid");
        elementAdapter = new PersonalElementAdapter(votePresenter, mPresenter);
        // The list counts as the viewer's own only when someone is logged in and their uid equals
        // this page's uid; the login check comes first, so getUid is not consulted for a
        // logged-out user.
        elementAdapter.setMine(UserManager.getInstance().isLogin()
                && UserManager.getInstance().getUid().equals(uid));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(elementAdapter);
        mDecoration = new LinearItemDecoration(getContext(), R.drawable.bg_item_decoration);
        recyclerView.addItemDecoration(mDecoration);
        // Pull-to-refresh is off, so the only refreshing load is the first one below; further
        // pages come from preloading.
        refreshLayout.setEnableRefresh(false);
        // Only the empty tip differs between these three builders; the icon, failure icon and
        // non-full-screen setting are the same.
        if (elementType == 10) {
            emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                    .setEmptyTip("帖子沉入海底找不到")
                    .setEmptyIcon(R.drawable.ic_empty)
                    .setFullScreen(false).setFailureIcon(R.drawable.ic_empty).create();
        } else if (elementType == 9) {
            emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                    .setEmptyTip("秘密藏得太深找不到")
                    .setEmptyIcon(R.drawable.ic_empty)
                    .setFullScreen(false)
                    .setFailureIcon(R.drawable.ic_empty)
                    .create();
        } else {
            emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                    .setEmptyTip("夹一页安静 徒留一片空白")
                    .setEmptyIcon(R.drawable.ic_empty)
                    .setFullScreen(false)
                    .setFailureIcon(R.drawable.ic_empty)
                    .create();
        }
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, elementAdapter);
        // Each preload asks for the next page with isRefresh false; the callbacks hand that flag
        // back to refreshHelper so it can tell a first page from a later one.
        refreshHelper.openPreloading(recyclerView, new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getUserElements(false, uid, elementType);
            }
        });
        // The empty view shows its loading state before any request; with an empty uid no request
        // is made and nothing here moves it out of that state.
        emptyView.startLoading();
        if (!TextUtils.isEmpty(uid))
            mPresenter.getUserElements(true, uid, elementType);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void likeSuc(IElement element) {
        // Each vote callback finds the row by equality with the element the presenter hands back
        // and redraws only that row; success and failure are handled alike.
        int index = elementAdapter.getData().indexOf(element);
        elementAdapter.notifyItemChanged(index);
    }

    @Override
    public void likeFailure(IElement element) {
        int index = elementAdapter.getData().indexOf(element);
        elementAdapter.notifyItemChanged(index);
    }

    @Override
    public void favSuc(IElement element) {
        int index = elementAdapter.getData().indexOf(element);
        elementAdapter.notifyItemChanged(index);
    }

    @Override
    public void favFailure(IElement element) {
        int index = elementAdapter.getData().indexOf(element);
        elementAdapter.notifyItemChanged(index);
    }

    /**
     * Forwards isRefresh, the page and the has-more flag unchanged to refreshHelper, which holds
     * the list and empty-view state for paging.
     */
    @Override
    public void getUserElementsSuc(boolean isRefresh, List<IElement> elements, boolean isMore) {
        refreshHelper.setData(isRefresh, elements, isMore);
    }

    @Override
    public void getUserElementsFail(boolean isRefresh, String error) {
        refreshHelper.onFail(isRefresh, error);
    }

    @Override
    public void deleteSuc(BaseElement element) {
        // The row is found by equality and removed. Once the last row is gone, the empty view is
        // shown directly, without a tip, instead of through refreshHelper.
        elementAdapter.remove(elementAdapter.getData().indexOf(element));
        if (elementAdapter.getData().size() == 0) {
            emptyView.showNoDataAndNoTip();
        }
        Toasty.normal(getContext(), "删除成功").show();
    }

    @Override
    public void deleteFail(BaseElement element, String error) {
        Toasty.info(getContext(), "删除失败").show();
    }

    /**
     * Runs on the main thread because it changes the divider decoration; the divider alpha is the
     * square of the event's alpha, so it does not change in step with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDecorationAlphaEvent(DecorationAlphaEvent event) {
        mDecoration.setAlpha(event.alpha * event.alpha);
    }
}
