/*
 * Screen routed at "/base/personal/attend/feed" that shows the feeds of one feed tag. It reads the
 * user id and the tag's id and name from the intent, and it uses the name as the title when the
 * name is not empty. It fills a pager whose titles come from the collect_type array, and each page
 * is a mode-6 FeedListFragment for that tag and user. The back image finishes the activity.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.ui.feed.FeedListFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/personal/attend/feed")
public class AttendFeedTagFeedActivity extends BaseActivity {

    @Autowired
    String uid = "";
    @Autowired
    String feedTagId = "";
    @Autowired
    String feedTagName = "";

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;



    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Read from the intent again here, so these values always match the extras. An absent
        // extra gives null.
        uid = getIntent().getStringExtra("uid");
        feedTagId = getIntent().getStringExtra("feedTagId");
        feedTagName = getIntent().getStringExtra("feedTagName");

        // A null or empty name leaves the title text the layout set.
        if (!TextUtils.isEmpty(feedTagName)) {
            tvTitle.setText(feedTagName);
        }

        // The title array handed to the pager adapter comes from resources, not from the tag.
        String[] type = getResources().getStringArray(R.array.collect_type);

        // getItem returns a new fragment of the same mode, tag and uid for every position, so the
        // pages differ only in their titles.
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),type) {
            @Override
            public Fragment getItem(int position) {
                // 6: feed list of a feed tag
                return FeedListFragment.newInstance(6,"","",feedTagId,"",uid);
            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_user_attend_feed;
    }

    @OnClick(R.id.img_back)
    public void goBack() {
        finish();
    }


}
