/*
 * Hosts the content tab: a SmartTabLayout over a ViewPager whose pages are PostFragment instances,
 * one per entry in the post_tabs string array. The tab also has search and upload buttons.
 * initView builds the pager adapter from those titles and only then links the tab strip to the
 * pager. Search opens the search screen by path, while upload only posts an UploadDialogEvent to
 * the default EventBus for a subscriber to act on.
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
import cc.qzone.event.UploadDialogEvent;
import cc.qzone.ui.fragment.home.second.PostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 内容页面
 */
public class PostTabFragment extends BaseFragment {
    @BindView(R.id.tabStrip)
    SmartTabLayout tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.img_upload)
    ImageView imgUpload;
    @BindView(R.id.cl_container)
    View rootView;
    @BindDimen(R.dimen.tab_margin)
    int tabMargin;

    public static PostTabFragment newInstance() {
        Bundle args = new Bundle();
        PostTabFragment fragment = new PostTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_tab_post;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle arguments) {
        // The titles and the child fragment manager go to the adapter, so the pages are nested
        // fragments owned by this one.
        String[] stringArray = getResources().getStringArray(R.array.post_tabs);
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), stringArray) {
            @Override
            public Fragment getItem(int position) {
                // The page index is passed straight through: page 0 gets
                // PostFragment.newInstance(0), page 1 gets newInstance(1), and so on. A state
                // pager adapter may call this again for a page it has destroyed.
                return PostFragment.newInstance(position);
            }
        });
        // Called after setAdapter because the tab strip builds its tabs from the pager's adapter
        // when the two are linked.
        tabStrip.setViewPager(viewPager);
    }

    @OnClick({R.id.img_search, R.id.img_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                ARouter.getInstance().build("/base/search")
                        .navigation();
                break;
            case R.id.img_upload:
                // No dialog is opened here; whatever subscribes to UploadDialogEvent on the
                // default bus handles it.
                EventBus.getDefault().post(new UploadDialogEvent());
                break;
        }
    }
}
