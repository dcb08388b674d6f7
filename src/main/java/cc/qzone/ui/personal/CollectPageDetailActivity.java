/*
 * Screen routed at "/base/personal/collectPage/detail", which AllCollectPageFragment opens with
 * collectId and collectName. It titles itself with the page name and shows a pager with one title,
 * that same name. Its first page is a mode-4 FeedListFragment for the collect id. The back image
 * finishes the activity.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

@Route(path = "/base/personal/collectPage/detail")
public class CollectPageDetailActivity extends BaseActivity {

    @Autowired
    String collectId = "";
    @Autowired
    String collectName = "";

    @Autowired
    String uid;

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }


    @Override
    protected boolean isUserMusicFloatView() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Read straight from the intent. Missing extras give null, and a null name shows as empty
        // title text.
        collectId = getIntent().getStringExtra("collectId");
        collectName = getIntent().getStringExtra("collectName");
        tvTitle.setText(collectName);

        // The title array holds only the page name, matching the single page that getItem builds
        // at position 0.
        String[] type = {collectName};

        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),type) {
            @Override
            public Fragment getItem(int position) {
                // Only position 0 builds a fragment, and it passes just the collect id.
                if (position == 0) {
                    // 4: feed list of a collect page
                    return FeedListFragment.newInstance(4,collectId,"","","","");
                }

                return null;
            }
        });

        viewPager.setCurrentItem(0);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_collect_page_detail;
    }
}
