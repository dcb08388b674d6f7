package cc.qzone.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter with one page per title; subclasses make each page's fragment in getItem.
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private final String[] titles;

    public BaseFragmentStatePagerAdapter(FragmentManager fm, String[] titles) {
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
