/*
 * Shows the follow lists as swipeable tabs: a ViewPager with one FollowFragment per title in the
 * follow_tabs array, linked to a NavigationTabStrip. Swipe-back is enabled, and the back view
 * finishes the activity.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.ui.fragment.FollowFragment;
import cc.qzone.view.NavigationTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/contactList")
public class ContactListActivity extends BaseActivity {
    @BindView(R.id.tabStrip)
    NavigationTabStrip tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String[] titles = getResources().getStringArray(R.array.follow_tabs);
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                // The page position is passed to the fragment, which selects which list that tab
                // shows.
                return FollowFragment.newInstance(position);
            }
        });
        // The limit equals the number of titles, so every page stays alive once created. With 3
        // titles, up to 3 pages on each side are kept, which covers all of them.
        viewPager.setOffscreenPageLimit(titles.length);
        tabStrip.setViewPager(viewPager);
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_contact;
    }

}
