/*
 * Pages through a list of specials passed in the launch intent, one SpecialDetailFragment per
 * entry, with the title bar showing the selected page's title. The share button builds its payload
 * from the entry of the page on screen. Those entries get their share and image URLs from the
 * SpecialShareEvent that each fragment posts after loading. Field injection must run before the
 * list is read, and an empty list closes the screen before any view is set up.
 */
package cc.qzone.ui.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.Special;
import cc.qzone.event.SpecialShareEvent;
import cc.qzone.helper.IShine;
import cc.qzone.helper.ShareHelper;
import cc.qzone.helper.ShineHelper;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/specialDetail")
public class SpecialDetailActivity extends BaseActivity implements IShine {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    /**
     * Filled by the router injection, then replaced in initView by the parcelable list extra of
     * the same key.
     */
    @Autowired
    ArrayList<Special> specials;
    /**
     * Index of the page to open first; it also picks the initial title, so it must lie inside
     * specials.
     */
    @Autowired
    int position;

    /**
     * Created in initView and handed out through getShineHelper; stays null if the screen closes
     * on an empty list.
     */
    private ShineHelper mShineHelper;
    /**
     * Built on the first share tap and reused for later ones.
     */
    private ShareHelper shareHelper;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_special_detail;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection reads position, and also specials when a serializer exists; the next line then
        // takes the list from the parcelable extra, which is what the rest of the method uses.
        ARouter.getInstance().inject(this);
        specials = getIntent().getParcelableArrayListExtra("specials");
        // With no entries there is no page to show or title to set, so the screen closes and setup
        // stops.
        if (ToolUtil.isListEmpty(specials)) {
            finish();
            return;
        }

        mShineHelper = new ShineHelper(this);
        imgBarRight.setVisibility(View.VISIBLE);
        // Set directly because setCurrentItem does not report a selection when the requested page
        // is already current, as with position 0.
        tvBarTitle.setText(specials.get(position).getTitle());
        imgBarRight.setImageResource(R.drawable.ic_speical_white_share);
        imgBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the page currently shown in the pager, so it follows page swipes.
                int current = viewPager.getCurrentItem();
                if (current >= 0) {
                    ShareBean shareBean = new ShareBean(specials.get(current).getShare_url(), specials.get(current).getTitle(),
                            specials.get(current).getImage_url(), "我在Q友乐园专题等你");
                    if (shareHelper == null) {
                        shareHelper = new ShareHelper(SpecialDetailActivity.this);
                    }
                    shareHelper.share(shareBean);
                }

            }
        });

        // The state adapter may destroy pages far from the current one and later call getItem
        // again, so each call builds a fresh fragment from the list.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SpecialDetailFragment.newInstance(specials.get(position), position);
            }

            @Override
            public int getCount() {
                return specials.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar title in step with swipes and with the jump made by setCurrentItem
                // below.
                tvBarTitle.setText(specials.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter and listener are attached, so the jump is made on a populated
        // pager and any resulting selection updates the title.
        viewPager.setCurrentItem(position);
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public ShineHelper getShineHelper() {
        // Null until initView has got past the empty-list check.
        return mShineHelper;
    }

    /**
     * Each SpecialDetailFragment posts this event after loading, and it is delivered on the main
     * thread. The URLs are written onto the entry of the page that loaded, which the share button
     * reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpecialShareEvent specialShareEvent) {
        // The event's position must be a valid index into specials.
        specials.get(specialShareEvent.getPosition()).setImage_url(specialShareEvent.getImage_url());
        specials.get(specialShareEvent.getPosition()).setShare_url(specialShareEvent.getShare_url());
    }
}
