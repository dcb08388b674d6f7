/*
 * Shows the user's favourites as swipeable tabs. Tab titles come from a string-array resource.
 * Page 0 is a feed list and page 1 is a collection page. The tab strip is linked to the pager
 * after the adapter is set, and a back button closes the screen.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.ui.feed.FeedListFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseActivity;

/**
 * 个人收藏页面
 */
@Route(path = "/base/personal/collection")
public class PersonalCollectionActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_collection;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的收藏");
        // The titles array supplies the tab labels handed to the pager adapter.
        String[] titles = getResources().getStringArray(R.array.collect_type);
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                // Pages are created on demand by position. Position 0 passes feed type 4 with
                // empty filter strings.
                if (position == 0) {
                    return FeedListFragment.newInstance(4, "", "", "", "", "");
                } else if (position == 1) {
                    return AllCollectPageFragment.newInstance();
                }
                return null;
            }
        });
        // Linking happens after setAdapter so the tab strip can read the adapter's pages and
        // titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * These overrides turn on the base class's floating music view and turn off swipe handling.
     */
    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
}
