/*
 * Builds the home tab: a ViewPager whose first two pages are fixed and whose later pages come one
 * per nav entry fetched from the server. While the request runs, a status layout over the pager
 * shows loading and the tab strip stays hidden. A successful list is stored in UserManager before
 * the tabs are built. A failed or unsuccessful request falls back to UserManager's stored list,
 * and if that is empty the empty state shows, with retry loading again. The search and upload
 * icons either open a route or post an event.
 */
package cc.qzone.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.Nav;
import cc.qzone.bean.Result;
import cc.qzone.event.UploadEvent;
import cc.qzone.helper.ViewUtils;
import cc.qzone.ui.fragment.home.first.FollowFragment;
import cc.qzone.ui.fragment.home.first.RecommendFragment;
import cc.qzone.ui.fragment.home.first.TabChildFragment;
import cc.qzone.util.AppUtils;
import cc.qzone.view.tableLayout.DachshundTabLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseFragment;
import com.tellelix.callback.BaseObserver;
import com.tellelix.status.StatusLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTabFragment extends BaseFragment {

    /**
     * Wraps viewPager so the loading, content, empty and retry views take the pager's place; it is
     * created in initView before the first request.
     */
    private StatusLayoutManager stateLayout;

    @BindView(R.id.tabStrip)
    DachshundTabLayout tabStrip;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.img_upload)
    ImageView imgUpload;

    @BindDimen(R.dimen.tab_margin)
    int tabMargin;

    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Hidden until setupTabs runs, so no empty tab bar shows during loading or in the empty
        // state.
        tabStrip.setVisibility(View.INVISIBLE);
        stateLayout = new StatusLayoutManager.Builder(viewPager).setEmptyImage(R.drawable.ic_empty).setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.handleRetryClick(view);
                // Retry repeats the same request, so the success and fallback rules below apply
                // again.
                loadNavList();
            }
        }).build();
        stateLayout.showLoading();
        loadNavList();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @OnClick({R.id.img_search, R.id.img_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                ARouter.getInstance().build("/base/search").navigation();
                break;
            case R.id.img_upload:
                // Nothing here handles the upload; it only posts an UploadEvent on the default
                // EventBus for whatever subscribes.
                EventBus.getDefault().post(new UploadEvent());
                break;
        }
    }

    private void loadNavList() {
        signRequest(OkHttpUtils.get().url("http://203.0.113.10/aos2/tree/navlist").tag(this)).build().execute(new BaseObserver<Result<List<Nav>>>(this) {
            @Override
            public void onSuccess(Result<List<Nav>> result) {
                // Content is shown before checking the result, so the empty-state branch below
                // replaces it when neither list has entries.
                stateLayout.showContent();
                if (result.isSuc()) {
                    List<Nav> navList = result.getData();
                    // Stored before building tabs because getItem reads pages from
                    // UserManager.getNavs(), not from this list.
                    UserManager.getInstance().setNavData(navList);
                    setupTabs(navList);
                } else {
                    List<Nav> navList = UserManager.getInstance().getNavs();
                    if (!AppUtils.isEmpty(navList)) {
                        setupTabs(navList);
                    } else {
                        stateLayout.showEmpty();
                    }
                }
            }

            // A request error takes the same fallback as an unsuccessful result, but switches to
            // content only when the stored list has entries.
            @Override
            public void onError(int code, String msg) {
                List<Nav> navList = UserManager.getInstance().getNavs();
                if (!AppUtils.isEmpty(navList)) {
                    stateLayout.showContent();
                    setupTabs(navList);
                } else {
                    stateLayout.showEmpty();
                }
            }
        });
    }

    /**
     * Titles hold the two fixed pages followed by one per nav entry. With three navs the array has
     * 5 slots: "关注", "推荐", then the names of navs 0, 1 and 2 at slots 2, 3 and 4.
     */
    private void setupTabs(List<Nav> navList) {
        tabStrip.setVisibility(View.VISIBLE);
        String[] title = new String[navList.size() + 2];
        title[0] = "关注";
        title[1] = "推荐";
        for (int i = 0; i < title.length - 2; i++) {
            title[i + 2] = navList.get(i).getNav_name();
        }

        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), title) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the follow page and position 1 the recommend page; neither depends
                // on the nav list.
                if (position == 0) {
                    return FollowFragment.newInstance();
                } else if (position == 1) {
                    return RecommendFragment.newInstance();
                } else {
                    // Pages from 2 onward map to nav index position - 2. They read UserManager's
                    // list, not the navList argument.
                    String recCode = UserManager.getInstance().getNavs().get(position - 2).getNav_type();
                    // The nav entry's nav_type is what the child page is built from.
                    return TabChildFragment.newInstance(recCode);
                }
            }
        });
        // Linked after the adapter is set so the strip can take its tabs from the adapter's
        // titles.
        tabStrip.setupWithViewPager(viewPager);
        tabStrip.setChildMargin(tabMargin);
        // Opens on the recommend page, index 1, rather than the follow page at index 0.
        viewPager.setCurrentItem(1);
    }
}
