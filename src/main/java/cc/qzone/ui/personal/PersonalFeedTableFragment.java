/*
 * Hosts a two-page, non-swipeable pager for a user's feed. Page 0 is a FeedListFragment built for
 * the user, and page 1 is the joined-topics PersonalFeedByTagFragment (type 1). A header shows
 * total likes and recommendations. Header taps post a PersonalFeedEvent and update the header's
 * selection state. Because useEventBus returns true, this fragment receives that event itself, and
 * onPersonalFeedEvent switches the pager page. When the pager reports reaching its edge on page 0,
 * a PageScrollToNextEvent is posted.
 */
package cc.qzone.ui.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.event.PageScrollToNextEvent;
import cc.qzone.event.PersonalFeedEvent;
import cc.qzone.ui.feed.FeedListFragment;
import cc.qzone.view.NoScrollViewPager;

import com.tellelix.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFeedTableFragment extends BaseFragment implements NoScrollViewPager.PageScrollToNextLisentner {
    @BindView(R.id.viewPager)
    NoScrollViewPager vpFeed;
    @BindView(R.id.iv_tag_vp)
    ImageView ivTagVp;
    @BindView(R.id.tv_like_count_all)
    TextView tvLikeCountAll;
    @BindView(R.id.tv_recommend_count)
    TextView tvRecommendCount;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    /**
     * A value of "0" or an empty string hides the matching header label in initView's counterpart
     * initData.
     */
    private String likeCount = "0"; // 点赞总数
    private String recommendCount = "0"; // 推荐总数
    private String uid = "";

    private int lastPosition = 0;

    public static PersonalFeedTableFragment getInstance(String likeCount,String recommendCount, String uid) {
        Bundle args = new Bundle();
        args.putString("likeCount", likeCount); // 点赞总数
        args.putString("recommendCount", recommendCount); // 推荐总数
        args.putString("uid", uid);
        PersonalFeedTableFragment fragment = new PersonalFeedTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_personal_feed_table;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        likeCount = getArguments().getString("likeCount", "0");
        recommendCount = getArguments().getString("recommendCount", "0");
        uid = getArguments().getString("uid", "");
        // 初始化页面
        final String titles[] ={"time","tag"};
        // 选择时间
        ivTime.setSelected(true);
        tvTime.setSelected(true);
        vpFeed.setNoScroll(true);
        vpFeed.setOnScrollLisentner(this);
        BaseFragmentStatePagerAdapter pagerAdapter=new BaseFragmentStatePagerAdapter(getChildFragmentManager(), titles) {
            @Override
            public Fragment getItem(int position) {
                // Every position other than 0 yields the joined-topics list.
                if(position == 0){
                    return FeedListFragment.newInstanceByUser(5, likeCount,recommendCount,uid);
                }else {
                    return PersonalFeedByTagFragment.newInstance(uid,1,likeCount,recommendCount);
                }
            }
        };
        vpFeed.setAdapter(pagerAdapter);
        vpFeed.setCurrentItem(0);
    }

    @Override
    public void initData() {
        // Empty or "0" clears the label. For example, "12" is shown as "12 赞".
        if(!TextUtils.isEmpty(likeCount) && !TextUtils.equals(likeCount,"0")){
            tvLikeCountAll.setText(likeCount + " 赞");
        }else{
            tvLikeCountAll.setText("");
        }

        if( !TextUtils.isEmpty(recommendCount) && !TextUtils.equals(recommendCount,"0")){
            tvRecommendCount.setText(recommendCount + " 推荐");
        }else{
            tvRecommendCount.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalFeedEvent(PersonalFeedEvent event) {
        // Negative types are ignored, and types above 1 fall through the switch without changing
        // the page.
        if (event.getType() < 0) {
            return;
        }
        switch (event.getType()) {
            case 0: // 热圈列表
                vpFeed.setCurrentItem(0);
                break;
            case 1: // 话题列表
                vpFeed.setCurrentItem(1);
                break;
        }
    }

    // 滚动到边界回调
    @Override
    public void onScrollToNext() {
        // Only page 0 forwards the edge, so reaching the edge on page 1 posts nothing.
        if(vpFeed.getCurrentItem() == 0){
            // 滚动到边界
            EventBus.getDefault().post(new PageScrollToNextEvent(true));
            lastPosition = vpFeed.getCurrentItem();
        }
    }

    @OnClick({R.id.iv_time,R.id.tv_time,R.id.iv_tag_vp,R.id.tv_tag})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_time:
            case R.id.tv_time: // 时间列表
                // The page itself changes when onPersonalFeedEvent receives this event. Here only
                // the selected state of the four header views is updated.
                EventBus.getDefault().post(new PersonalFeedEvent(0));
                ivTime.setSelected(true);
                tvTime.setSelected(true);
                ivTagVp.setSelected(false);
                tvTag.setSelected(false);
                break;
            case R.id.iv_tag:
            case R.id.iv_tag_vp:
            case R.id.tv_tag: // 话题列表
                EventBus.getDefault().post(new PersonalFeedEvent(1));
                ivTime.setSelected(false);
                tvTime.setSelected(false);
                ivTagVp.setSelected(true);
                tvTag.setSelected(true);
                break;
        }
    }

    /**
     * Returning true registers this fragment with EventBus, which onPersonalFeedEvent needs in
     * order to receive anything.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

}
