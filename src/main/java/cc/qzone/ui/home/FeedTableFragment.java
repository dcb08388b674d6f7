/*
 * Shows the feed screen: a title bar whose left button opens the add-friend route, and a pager
 * with one FeedListFragment per title in a string array. Activity results that reach this fragment
 * are handled normally and then also handed to the top fragment.
 */
package cc.qzone.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.ui.feed.FeedListFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseFragment;

public class FeedTableFragment extends BaseFragment {

    @BindView(R.id.img_back)
    ImageView ivAdd;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.vp_feed)
    ViewPager viewPager;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_home_feed_table;
    }

    public static FeedTableFragment newInstance() {
        Bundle args = new Bundle();
        FeedTableFragment fragment = new FeedTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            // Navigation goes by ARouter path, so whatever is registered under that path opens.
            ARouter.getInstance().build("/base/msg/addFriend").navigation();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The back button's image is replaced with a friend icon; clicks on it go to onClick,
        // which opens the add-friend route.
        ivAdd.setImageResource(R.drawable.ic_friend);
        tvTitle.setText("动态");
        final String[] feedTitles = getResources().getStringArray(R.array.feed_about_mine);
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), feedTitles) {
            @Override
            public Fragment getItem(int position) {
                // Every position gets a feed list built with the same arguments (type 3 and empty
                // strings), so the pages differ only in their titles.
                return FeedListFragment.newInstance(3, "", "", "", "", "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled twice: once by the default path, then again by the fragment from
        // getTopFragment, which has to be a BaseFragment for the cast to work.
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseFragment) getTopFragment()).onActivityResult(requestCode, resultCode, data);
    }
}
