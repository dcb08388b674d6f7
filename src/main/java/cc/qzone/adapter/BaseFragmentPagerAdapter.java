package cc.qzone.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager adapter for a fixed row of tabs: one page per title, the titles shown by the tab strip.
 * Subclasses supply the fragment of each position.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
