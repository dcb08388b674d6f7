package cc.qzone.ui.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.event.BadgeEvent;
import cc.qzone.event.UnreadCountEvent;
import cc.qzone.ui.msg.MsgTabFragment;
import cc.qzone.view.bottom.BottomBar;
import cc.qzone.view.bottom.BottomBarTab;

import com.tellelix.base.BaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts four tab fragments switched by the bottom bar. TAB_* values are both bar positions and
 * indexes into fragments.
 */
public class MainFragment extends BaseFragment {
    public static final int TAB_HOME = 0;
    public static final int TAB_DISCUSSION = 1;
    public static final int TAB_MSG = 2;
    public static final int TAB_MINE = 3;
    private static final int PRELOAD_LIMIT = 10;
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    /**
     * Five slots, but only TAB_HOME to TAB_MINE (0 to 3) are ever filled. The last slot stays
     * null.
     */
    private ISupportFragment[] fragments = new SupportFragment[5];

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If a HomeTabFragment is already attached, the children are looked up instead of created
        // again, which would add second copies.
        ISupportFragment firstFragment = findChildFragment(HomeTabFragment.class);
        if (firstFragment == null) {
            fragments[TAB_HOME] = HomeTabFragment.newInstance();
            fragments[TAB_DISCUSSION] = PostTabFragment.newInstance();
            fragments[TAB_MSG] = MsgTabFragment.newInstance();
            fragments[TAB_MINE] = MineTabFragment.newInstance();
            // TAB_HOME is the index passed as the one shown first.
            loadMultipleRootFragment(R.id.fl_tab_container, TAB_HOME,
                    fragments[TAB_HOME],
                    fragments[TAB_DISCUSSION],
                    fragments[TAB_MSG],
                    fragments[TAB_MINE]);

        } else {
            fragments[TAB_HOME] = firstFragment;
            fragments[TAB_DISCUSSION] = findChildFragment(PostTabFragment.class);
            fragments[TAB_MSG] = findChildFragment(MsgTabFragment.class);
            fragments[TAB_MINE] = findChildFragment(MineTabFragment.class);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The order of addItem calls sets the positions and must match the TAB_* values.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_home, getString(R.string.home)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_taolun, getString(R.string.discussion)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_msg, getString(R.string.msg)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_tab_my, getString(R.string.my)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabSelected(int index, int lastIndex) {
                // index and lastIndex are bar positions used directly as indexes into fragments,
                // so only 0 to 3 are valid.
                showHideFragment(fragments[index], fragments[lastIndex]);
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    public void selectTab(int position) {
        mBottomBar.setCurrentItem(position);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    public void startFragment(SupportFragment fragment) {
        start(fragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgTabEvent(UnreadCountEvent e) {
        // Puts the unread count on the message tab's badge.
        mBottomBar.getItem(TAB_MSG).setUnreadCount(e.unreadCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgTabEvent(BadgeEvent e) {
        // A null event is ignored. The bar moves to messages only when shouldSwitch is false.
        if (e != null && !e.shouldSwitch) {
            mBottomBar.setCurrentItem(TAB_MSG);
        }
    }
}
