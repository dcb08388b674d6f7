/*
 * Ranking screen with a tab strip over a pager. The pager holds one RankFragment per entry in the
 * rank_tabs string array, each built with its position as the index. The right side of the bar
 * shows update-time text from UpdateTimeEvent posts, but only for the tab currently on screen.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentPagerAdapter;
import cc.qzone.event.UpdateTimeEvent;
import cc.qzone.ui.fragment.RankFragment;
import cc.qzone.view.NavigationTabStrip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/rank")
public class RankActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tabStrip)
    NavigationTabStrip tabStrip;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.img_bar_right)
    TextView  imgBarRight;

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("排行榜");
        String[] tabs = getResources().getStringArray(R.array.rank_tabs);

        // The page count and labels come from tabs, and getItem builds a new fragment for each
        // position.
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabs) {
            @Override
            public Fragment getItem(int position) {
                return RankFragment.newInstance(position);
            }
        });
        // A limit equal to the tab count keeps every page alive once it is created, so switching
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabs.length);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_rank;
    }

    @OnClick({R.id.img_back})
    public void back(View view) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTimeEvent updateTimeEvent) {
        // Events for other tabs are ignored: with tab 0 visible, an event with position 2 leaves
        // the bar text unchanged. The text is also not refreshed when the user switches tabs.
        if (updateTimeEvent.getPosition() == viewPager.getCurrentItem()) {
            imgBarRight.setText(updateTimeEvent.getMsg());
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
