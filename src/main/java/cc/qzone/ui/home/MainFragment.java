package cc.qzone.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.contact.MainFragmentContact;
import cc.qzone.event.FeedToTopEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.KicoutAndExitEvent;
import cc.qzone.event.MsgReadEvent;
import cc.qzone.event.MsgRecentContactChangeEvent;
import cc.qzone.event.MsgTabEvent;
import cc.qzone.event.PublishFinishEvent;
import cc.qzone.event.PushMsgTabEvent;
import cc.qzone.event.RefreshEvent;
import cc.qzone.presenter.MainFragmentPresenter;
import cc.qzone.ui.msg.MsgTabFragment;
import cc.qzone.view.bottom.BottomBar;
import cc.qzone.view.bottom.ImageBottomTab;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.RxTaskUtils;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(path = "/home/MainFragment")
public class MainFragment extends BaseFragment<MainFragmentPresenter> implements MainFragmentContact.View {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    private ISupportFragment[] mFragments = new SupportFragment[5];
    private int lastSelect = 0;
    private final static int REQ_MSG = 10;

    /**
     * 默认刷新时间
     */
    private int time = 1000 * 30;

    public static MainFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ISupportFragment firstFragment = findChildFragment(HomeTabFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeTabFragment.newInstance();
            mFragments[SECOND] = FeedTableFragment.newInstance();
            mFragments[THIRD] = MsgTabFragment.newInstance();
            mFragments[FOUR] = MineTableFragment.newInstance();


            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOUR]
            );
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(FeedTableFragment.class);
            mFragments[THIRD] = findChildFragment(MsgTabFragment.class);
            mFragments[FOUR] = findChildFragment(MineTableFragment.class);
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        lastSelect = getArguments().getInt("index", 0);
        mBottomBar
                .addItem(new ImageBottomTab(_mActivity, R.drawable.button_home_main))
                .addItem(new ImageBottomTab(_mActivity, R.drawable.button_home_feed))
                .addItem(new ImageBottomTab(_mActivity, R.drawable.button_home_release))
                .addItem(new ImageBottomTab(_mActivity, R.drawable.button_home_msg))
                .addItem(new ImageBottomTab(_mActivity, R.drawable.button_home_mine));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                if (position < 2) {
                    showHideFragment(mFragments[position]);
                } else if (position == 2) {
                    goRelease();
                    return;
                } else if (position == 3) {
                    if(UserManager.isLoginIntercept(getContext(), "/home/MainFragment", "fragment")){
                        mBottomBar.setCurrentItem(lastSelect);
                        return;
                    }
                    showHideFragment(mFragments[THIRD]);
                } else if (position == 4) {
                    showHideFragment(mFragments[FOUR]);
                }
                lastSelect = position;
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getMsgCount();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 设置不允许滑动
     */
    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    public void onResume() {
        super.onResume();
        mBottomBar.setCurrentItem(lastSelect);
        if (UserManager.getInstance().isLogin()) mPresenter.getNotification();
    }

    public void onSelectTabEvent(int position) {
        mBottomBar.setCurrentItem(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgTabEvent(MsgTabEvent event) {
        showNotification(event.count);
    }

    /**
     * 需要点亮小火箭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedToTopEvent(FeedToTopEvent event) {
        if (lastSelect == 0 && event.isFromFeed()) {
            if (event.isNeedTop()) {
                mBottomBar.getImageItem(0).setTopIcon(R.drawable.ic_rocket_to_top, event.isNeedTop());
            } else {
                mBottomBar.getImageItem(0).setTopIcon(R.drawable.button_home_main, event.isNeedTop());
            }
        }
    }

    /**
     * 点击进入消息界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgTabEvent(PushMsgTabEvent event) {
        if (event != null && !event.isNoJump) {
            mBottomBar.setCurrentItem(2);
        } else if (event.isNoJump) {
            mBottomBar.setCurrentItem(3);
        }
    }

    /**
     * 发布完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFinishEvent(PublishFinishEvent event) {
        if (event != null && event.isSuc()) {
            mBottomBar.setCurrentItem(1);
            EventBus.getDefault().post(new RefreshEvent(3));
        }
    }

    /**
     * 登出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent event) {
        if (event != null) {
            showNotification(0);
        }
    }

    /**
     * 消息已阅读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReadEvent(MsgReadEvent event) {
        if (event != null) {
            int count = event.getCount();
            int unreadCount = mBottomBar.getImageItem(3).getUnreadCount();
            if (unreadCount > 0) {
                unreadCount = unreadCount - count;
                showNotification(unreadCount < 0 ? 0 : unreadCount);
            }

        }
    }

    /**
     * 更新最近联系人事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRecentContactChangeEvent(MsgRecentContactChangeEvent event) {
        if (UserManager.getInstance().isLogin()) mPresenter.getNotification();
    }

    /**
     * 被踢出和退出事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKicoutAndExitEvent(KicoutAndExitEvent event) {
        if (mBottomBar.getCurrentItemPosition() == 3) {
            mBottomBar.setCurrentItem(0);
        }
    }

    private void goRelease() {
        if (!UserManager.isLoginIntercept(getActivity(), "/base/release")) {
            ARouter.getInstance().build("/base/release").navigation(getActivity());
        } else {
            mBottomBar.setCurrentItem(lastSelect);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

    }

    public void startBrotherFragment(SupportFragment targetFragment) {
        start(targetFragment);
    }

    @Override
    public void showNotification(int notificationCount) {
        int unReadCount = notificationCount + NetEaseManager.getInstance().getUnReaderMsgCount();
        mBottomBar.getImageItem(3).setUnreadCount(unReadCount);
    }

    private void getMsgCount() {
        RxTaskUtils.intervalAsync(time, Integer.MAX_VALUE, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (UserManager.getInstance().isLogin()) mPresenter.getNotification();
            }
        });
    }
}
