/*
 * Hosts a swipeable set of tabs for one user, each page a PersonalElementFragment for one element
 * type. Tab titles and type codes come from two resource arrays matched by position, and the uid
 * comes from the arguments set by newInstance. The tab strip is linked to the pager once the
 * adapter is in place.
 */
package cc.qzone.ui.fragment.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseFragment;

public class PersonalMainFragment extends BaseFragment {
    @BindView(R.id.tabStrip)
    SmartTabLayout tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_container)
    View containerView;
    @BindDimen(R.dimen.tab_margin)
    int tabMargin;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }


    @Override
    protected int setLayoutID() {
        return R.layout.fragment_personal_element;
    }

    public static PersonalMainFragment newInstance(String uid) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        PersonalMainFragment fragment = new PersonalMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final String[] tabs = getResources().getStringArray(R.array.my_tabs);
        final String uid = getArguments().getString("uid");
        // elementCodes is indexed by the same position as tabs, so it needs at least as many
        // entries as there are titles, or getItem goes out of range.
        final int[] elementCodes = getResources().getIntArray(R.array.my_tab_code);
        // Using the child fragment manager makes the pages belong to this fragment; each page is
        // built on demand for its position.
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), tabs) {
            @Override
            public Fragment getItem(int position) {
                return PersonalElementFragment.newInstance(elementCodes[position], uid);
            }
        });
        // Comes after setAdapter, since the tab strip takes its tabs and titles from the pager's
        // adapter.
        tabStrip.setViewPager(viewPager);
    }


    @Override
    public void onStart() {
        super.onStart();
    }


}
