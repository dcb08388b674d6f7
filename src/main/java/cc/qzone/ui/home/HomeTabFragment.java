/*
 * Shows the home tab strip and its pager. initView hides the tabs and builds an empty view whose
 * failure tap retries. initData starts loading and asks the presenter for navigation items.
 * showNavigates then shows failure for an empty list or builds the pager through setNav. setNav
 * sorts the items into the navigates field, removes old child pages and installs an adapter that
 * creates a follow, recommend or channel feed page per position. A SelectTopicEvent stores a topic
 * id, switches to the matching channel tab and posts a TopicChangeEvent; haveTopic lets the next
 * channel page created keep that topic.
 */
package cc.qzone.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.BaseFragmentStatePagerAdapter;
import cc.qzone.bean.channel.Navigate;
import cc.qzone.contact.HomeNavigateContact;
import cc.qzone.event.SelectTopicEvent;
import cc.qzone.event.TopicChangeEvent;
import cc.qzone.helper.ShineHelper;
import cc.qzone.presenter.HomeNavigatePresenter;
import cc.qzone.ui.feed.FeedListFragment;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTabFragment extends BaseFragment<HomeNavigatePresenter> implements HomeNavigateContact.View {
    @BindView(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_upload)
    ImageView imgUpload;
    @BindDimen(R.dimen.tab_margin)
    int tabMargin;
    private EmptyView emptyView;
    /**
     * Sorted copy of the latest list. getItem and onTopicSelectEvent index into it, so it must
     * stay aligned with the tab titles.
     */
    private List<Navigate> navigates = new ArrayList<>();

    private String topicId = "";
    /**
     * Set just before a tab switch so the next channel page created keeps topicId; getItem then
     * resets it, so one topic reaches one page.
     */
    private boolean haveTopic = false;


    public static HomeTabFragment newInstance() {
        Bundle args = new Bundle();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_tab_home;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Tabs stay invisible until setNav has items to show.
        tabLayout.setVisibility(View.INVISIBLE);
        emptyView = new EmptyView.Builder(viewPager).setFailureIcon(R.drawable.bg_no_data).setOnFailureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the failure view plays the animation and retries the whole load.
                ShineHelper.doShareAnim(view);
                initData();
            }
        }).build();
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading shows until showNavigates stops it.
        emptyView.startLoading();
        mPresenter.getNavigates();
    }


    @OnClick({R.id.img_search, R.id.img_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                ARouter.getInstance().build("/base/search").navigation();
                break;
            case R.id.img_upload:
                ARouter.getInstance().build("/base/channelIndex").navigation();
                break;
        }
    }

    private void setNav(List<Navigate> navs) {
        tabLayout.setVisibility(View.VISIBLE);
        // Sorting is in place, so the caller's list is reordered too; the order comes from
        // Navigate's comparison.
        Collections.sort(navs);
        navigates.clear();
        navigates.addAll(navs);

        // Titles are taken after sorting, so tab i matches navigates.get(i).
        String[] title = new String[navs.size()];
        for (int i = 0; i < navs.size(); i++) {
            title[i] = navs.get(i).getName();
        }

        // 移除旧的子Fragment
        if (viewPager.getAdapter() != null) {
            // When a previous adapter exists, every current child fragment is removed, so pages
            // from the old list are not kept when a new list arrives.
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            List<Fragment> fragments = manager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    ft.remove(fragments.get(i));
                }
            }
            ft.commit();
        }

        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getChildFragmentManager(), title) {
            @Override
            public Fragment getItem(int position) {
                // Follow is checked before recommend. A channel page needs both flags to be "0",
                // and any other combination yields null.
                if (TextUtils.equals(navigates.get(position).getIs_follow_nav(), "1")) {
                    return FollowFragment.newInstance();
                } else if (TextUtils.equals(navigates.get(position).getIs_recommend_nav(), "1")) {
                    return RecommendFragment.newInstance();
                } else if (TextUtils.equals(navigates.get(position).getIs_recommend_nav(), "0") && TextUtils.equals(navigates.get(position).getIs_follow_nav(), "0")) {
                    String channelId = navigates.get(position).getChannel_id();
                    // Without a pending topic the id resets to "", so a channel page created by
                    // ordinary paging shows no topic.
                    if (!haveTopic) {
                        topicId = "";
                    }
                    haveTopic = false;
                    return FeedListFragment.newInstance(0, channelId, topicId, "", "", "");
                }
                return null;
            }
        });
        tabLayout.setViewPager(viewPager);

        // Opens on the second tab; ViewPager clamps the index, so a one-item list shows position
        // 0.
        viewPager.setCurrentItem(1);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicSelectEvent(SelectTopicEvent event) {
        // The topic id is stored even when no tab matches the channel.
        topicId = event.topicId;

        //话题是否有频道id
        if (!TextUtils.isEmpty(event.channelId)) {
            //话题的频道是不是在本地显示的频道列表
            int matchId = -1;
            // matchId stays -1 when nothing matches.
            for (int i = 0; i < navigates.size(); i++) {
                if (event.channelId.equals(navigates.get(i).getChannel_id())) {
                    matchId = i;
                    break;
                }
            }

            // Example: the channel matches index 3 while page 1 is showing → haveTopic = true,
            // switch to 3, post the event. If page 3 is already current, only the event is posted.
            if (matchId >= 0) {
                //把tab选中对应的tab项
                if (viewPager.getCurrentItem() == matchId) {
                    EventBus.getDefault().post(new TopicChangeEvent(event.channelId, topicId));
                } else {
                    haveTopic = true;
                    viewPager.setCurrentItem(matchId, true);
                    EventBus.getDefault().post(new TopicChangeEvent(event.channelId, topicId));
                }

            }
        }
    }

    @Override
    public void showNavigates(List<Navigate> navigateList) {
        emptyView.stopLoading();
        // A null or empty list shows failure and leaves any existing tabs as they were.
        if (ToolUtil.isListEmpty(navigateList)) {
            emptyView.showFailure();
            return;
        }
        setNav(navigateList);
    }
}
