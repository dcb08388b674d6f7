/*
 * Shows a swipe-closable screen of tabbed pages, where each page is a SpecialFragment built for
 * one element code. Tab titles come from a string array and the element codes from a parallel int
 * array. The tab strip is attached to the pager only after the adapter is set, and the back button
 * closes the screen.
 */
package cc.qzone.ui.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/special")
public class SpecialActivity extends BaseActivity {
    @BindDimen(R.dimen.tab_margin)
    int tabMargin;
    @BindView(R.id.tabStrip)
    SmartTabLayout tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @Override
    protected int setLayoutID() {
        return R.layout.acitivity_special;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Index i of tabs and of elementTypes describes the same page, so my_tab_code needs an
        // entry for every page index the adapter asks for.
        final String[] tabs = getResources().getStringArray(R.array.special_tabs);
        final int[] elementTypes = getResources().getIntArray(R.array.my_tab_code);

        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabs) {
            @Override
            public Fragment getItem(int position) {
                return SpecialFragment.newInstance(elementTypes[position]);
            }
        });

        // The limit counts pages kept on each side of the current one. Using the tab count keeps
        // every page that has been created alive instead of rebuilding it on a swipe.
        viewPager.setOffscreenPageLimit(tabs.length);
        tabStrip.setViewPager(viewPager);
    }

    @OnClick(R.id.img_back)
    public void back(View view) {
        finish();
    }
}
