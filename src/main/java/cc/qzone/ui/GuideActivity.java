/*
 * Builds a four-page swipeable intro screen. initView inflates one page per guide image, loads
 * each image with Glide and hands the finished views to ViewPagerAdapter, which only attaches and
 * detaches them. A DotIndicator follows the selected page and is hidden on the last page. Only the
 * last page shows the enter button, which opens the home screen and closes this activity. Index 3
 * is hard-coded as the last page in the loop, the indicator count and the listener, so changing
 * the page count means updating all of them together.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.view.indicator.DotIndicator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellelix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/guide")
public class GuideActivity extends BaseActivity {

    /**
     * Filled by GuideActivity_ViewBinding through a required lookup by id, so a layout without
     * this view fails at bind time.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.dot_indicator)
    DotIndicator dotIndicator;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // 为ViewPager初始化数据，这里用View放在里面，判断显示的，可以用Fragment替换。
        final List<View> mViewList = new ArrayList<>();

        // 四张引导页，只有最后一张显示进入按钮
        for (int i = 0; i < 4; i++) {
            // Inflated with a null parent so that the adapter can attach the page to the pager
            // later in instantiateItem.
            final View view = View.inflate(this, R.layout.layout_we_indicator, null);
            ImageView imgGuide = view.findViewById(R.id.img_guide);
            imgGuide.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The nested ternary maps i = 0, 1 and 2 to bg_loading1 to bg_loading3, and any other
            // index to bg_loading4. DiskCacheStrategy.ALL keeps both the source and the resized
            // image on disk.
            Glide.with(this).load(i == 0 ? R.drawable.bg_loading1 : i == 1 ? R.drawable.bg_loading2 : i == 2 ? R.drawable.bg_loading3 : R.drawable.bg_loading4)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgGuide);
            mViewList.add(view);
            final View viewById = view.findViewById(R.id.tv_guide_go);
            // INVISIBLE, unlike GONE, keeps the button's layout space, so pages 0 to 2 lay out
            // like page 3 without the button showing.
            viewById.setVisibility(i == 3 ? View.VISIBLE : View.INVISIBLE);
            if (i == 3) {
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish runs right after the start so that the guide is removed from the
                        // back stack and Back from home does not return here.
                        HomeActivity.startHomeActivity(GuideActivity.this);
                        finish();
                    }
                });
            }
        }
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(mViewList);
        // With four pages and a limit of 4 on each side, every page stays attached from any
        // position, so destroyItem is not expected to run.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mViewPagerAdapter);
        // The count 4 must match the number of views added to mViewList above.
        dotIndicator.init(this, 4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotIndicator.setCurrentSelection(position);
                // The dots are hidden on page 3, where the enter button takes their place, and
                // shown again when the user swipes back.
                dotIndicator.setVisibility(position == 3 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void finish() {
        // Calls the base class's oldFinish instead of super.finish. The transition is set right
        // after finishing, which is when Android applies it, so the exit uses the center fade
        // pair.
        oldFinish();
        overridePendingTransition(R.anim.fade_in_center, R.anim.fade_out_center);
    }

    /**
     * 引导页ViewPager适配器
     */
    public static class ViewPagerAdapter extends PagerAdapter {
        /**
         * Holds the caller's list by reference, and getCount reads its size on each call.
         */
        private List<View> mViewList;

        public ViewPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the page key, and isViewFromObject matches it by
            // identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position rather than through object, which is the same view because
            // instantiateItem returned it.
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
