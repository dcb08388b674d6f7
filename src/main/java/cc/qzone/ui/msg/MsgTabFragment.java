package cc.qzone.ui.msg;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.MsgRecentContactAdapter;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.message.MsgNotification;
import cc.qzone.bean.message.MsgSession;
import cc.qzone.bean.user.IMRefreshInfo;
import cc.qzone.contact.MsgTableFragmentContact;
import cc.qzone.event.HistoryMessgeEvent;
import cc.qzone.event.IMOnlineStatusEvent;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.MsgDeleteRecentContactEvent;
import cc.qzone.event.MsgNoticeEvent;
import cc.qzone.event.MsgReadEvent;
import cc.qzone.event.MsgRecentContactChangeEvent;
import cc.qzone.event.MsgTabEvent;
import cc.qzone.event.NetStateChangedEvent;
import cc.qzone.event.PushMsgTabEvent;
import cc.qzone.event.YunxinChangeEvent;
import cc.qzone.helper.RefreshHelper;
import cc.qzone.presenter.MsgTableFragmentPresenter;
import cc.qzone.receiver.NetStateReceiver;
import cc.qzone.ui.search.FindFriendActivity;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.SpringAnimUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.tellelix.base.BaseFragment;
import com.tellelix.helper.RecyclerEmptyView;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Message tab that combines the notification counts in the list header with the recent IM
 * conversations below it. It reacts to login, network and SDK status events.
 */
public class MsgTabFragment extends BaseFragment<MsgTableFragmentPresenter> implements MsgTableFragmentContact.View, View.OnClickListener {

    public static MsgTabFragment newInstance() {
        Bundle args = new Bundle();
        MsgTabFragment fragment = new MsgTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private RefreshHelper<RecentContact> refreshHelper;
    RecyclerEmptyView emptyView;

    private MsgRecentContactAdapter recentContactAdapter;
    private List<RecentContact> items = new ArrayList<>();

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    private View headView;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_msg;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        recentContactAdapter = new MsgRecentContactAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        emptyView = new RecyclerEmptyView.Builder(getContext(), recyclerView)
                .setEmptyIcon(R.drawable.bg_no_data).setFailureIcon(R.drawable.bg_no_data)
                .setEmptyTip("目前还没有会话").setFullScreen(false).create();
        recentContactAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RecentContact recentContact = (RecentContact) adapter.getItem(position);

                if (recentContact == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.content:
                        Log.i("刷新IMtoken", "进入单聊, contact.getContactId(): " + recentContact.getContactId());
                        NetEaseManager.openChatActivity(getContext(), recentContact.getContactId());
                        break;
                    case R.id.avatar:
                        CommUtils.seePersonalInfo(MsgTabFragment.this.getActivity(), recentContact.getContactId(), null);
                        break;
                    case R.id.tv_menu_delete:
                        deleteSession(position);
                        NetEaseManager.deleteRecentContact(recentContact.getContactId());
                        break;
                    default:
                        break;
                }
            }
        });

        recyclerView.setAdapter(recentContactAdapter);
        headView = View.inflate(getContext(), R.layout.layout_msg_header, null);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                if (UserManager.getInstance().isLogin() && NetUtils.isNetworkConnected(MsgTabFragment.this.getContext())) {
                    refreshHelper.overTime(MsgTabFragment.this.getActivity(), MsgTabFragment.this.getContext(), refreshLayout);
                    final StatusCode status = NIMClient.getStatus();
                    // Credentials are not requested again while the SDK is logged in or has been
                    // kicked out. Any other status requests IM info through the presenter. In both
                    // cases initData still runs.
                    if (status == StatusCode.LOGINED || status == StatusCode.KICK_BY_OTHER_CLIENT || status == StatusCode.KICKOUT) {

                    } else {
                        mPresenter.getImInfo();
                    }
                    MsgTabFragment.this.initData();
                    // The refresh is marked successful at once. The notification and contact loads
                    // finish later through the view callbacks.
                    refreshLayout.finishRefresh(true);
                } else {
                    // When there is no login or no network, the header is closed as failed from a
                    // scheduled main-thread task. This only happens if the activity is still alive
                    // and the header is still opening, so a finished screen or an already closed
                    // header is left alone.
                    RxTaskUtils.delayMain(0, MsgTabFragment.this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (MsgTabFragment.this.getActivity() != null &&
                                    !MsgTabFragment.this.getActivity().isFinishing() &&
                                    refreshLayout.getState().isOpening) {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    });
                }
            }
        });
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        headView.findViewById(R.id.tv_mine_fan).setOnClickListener(this);
        headView.findViewById(R.id.tv_mine_like).setOnClickListener(this);
        headView.findViewById(R.id.tv_mine_a).setOnClickListener(this);
        headView.findViewById(R.id.tv_mine_comment).setOnClickListener(this);
        headView.findViewById(R.id.tv_mine_msg).setOnClickListener(this);
        headView.findViewById(R.id.qzone_msg).setOnClickListener(this);
        headView.findViewById(R.id.iv_msg_close).setOnClickListener(this);
        headView.findViewById(R.id.tv_msg_to_setting).setOnClickListener(this);
        headView.findViewById(R.id.iv_msg_to_setting).setOnClickListener(this);

        // The refresh listener reads refreshHelper only when a refresh fires, which is after this
        // assignment.
        refreshHelper = new RefreshHelper<>(refreshLayout, emptyView, recentContactAdapter);
        // setHeaderAndEmpty(true) keeps the header of notification entries visible even when there
        // are no conversations and the empty view is shown.
        recentContactAdapter.addHeaderView(headView);
        recentContactAdapter.setHeaderAndEmpty(true);

        // INVISIBLE rather than GONE keeps the header height the same whether or not the user is
        // logged in.
        if (UserManager.getInstance().isLogin()) {
            headView.findViewById(R.id.qzone_msg).setVisibility(View.VISIBLE);
        } else {
            headView.findViewById(R.id.qzone_msg).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        // This does nothing unless the user is logged in, has a non-empty token and the SDK status
        // is LOGINED. Many events call it, so those checks make repeated calls harmless while the
        // IM login is still pending.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getToken())) {//登录状态
            final StatusCode status = NIMClient.getStatus();
            if (status == StatusCode.LOGINED) {
                //刷新消息提醒
                mPresenter.getMsgNotification();
                //加载历史会话,将本地的历史会话回调
                mPresenter.getRecentContact();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The IM listeners and the network receiver are registered here. The receiver is
        // unregistered in onDestroy.
        registerObservers(true);
        if (getContext() != null) {
            NetStateReceiver.registerReceiver(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否关闭通知
        if (getContext() != null && NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            // The prompt to enable notifications is hidden when they are already enabled. It is
            // shown when they are off or when there is no context.
            setClClosed(true);
        } else {
            setClClosed(false);
        }
        NetEaseManager.inContacterList();
        if (UserManager.getInstance().isLogin()) {
            mPresenter.getMsgNotification();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NetEaseManager.outChatActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            NetStateReceiver.unregisterReceiver(getContext());
        }
    }

    /**
     * 是否关闭提醒的布局
     *
     * @param isClose
     */
    private void setClClosed(boolean isClose) {
        ConstraintLayout cl_msg_push = headView.findViewById(R.id.cl_msg_push);
        if (isClose) {
            cl_msg_push.setVisibility(View.GONE);
        } else {
            cl_msg_push.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 有红点，重新刷新界面的数据
     *
     * @param list
     */
    private void onRecentContactChanged(List<RecentContact> list) {
        int index;
        // Each change replaces any entry with the same contactId, or is appended if there is none.
        // This keeps one row per contact, even when the same contact appears twice in the list.
        // The list is sorted again afterwards because an appended or replaced entry lands at the
        // end.
        for (RecentContact change : list) {

            index = getItemIndex(change.getContactId());
            if (index >= 0) {
                items.remove(index);
            }

            items.add(change);
        }
        NetEaseManager.sortRecentContacts(items);
        recentContactAdapter.setNewData(items);
    }

    // 主界面list其他按钮
    @OnClick({R.id.img_personal})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_personal:
                SpringAnimUtils.startAnim(v);
                if (!UserManager.isLoginIntercept(getContext())) {
                    ARouter.getInstance()
                            .build("/base/atUser")
                            .withInt("type", FindFriendActivity.TYPE_MSG)
                            .navigation();
                }
                break;
            //留言
            case R.id.tv_mine_msg:
                if (UserManager.isLoginIntercept(getContext())) {
                    return;
                }
                TextView tvMsg = headView.findViewById(R.id.tv_mine_msg_count);
                int msgCount = 0;
                // The count comes from the tag rather than the text, because the text is capped at
                // "99+" and cannot be parsed. For example, a count of "150" shows "99+" but passes
                // 150. The visibility check matters because hiding the badge leaves the old tag in
                // place, so a hidden badge must count as 0.
                if (tvMsg.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvMsg.getText()) &&
                        tvMsg.getTag() != null &&
                        tvMsg.getTag() instanceof String) {
                    msgCount = Integer.valueOf((String) (tvMsg.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "留言")
                        .withString("msgType", "guestbook")
                        .withInt("msgCount", msgCount)
                        .navigation();
                break;
            case R.id.tv_mine_like:
                if (UserManager.isLoginIntercept(getContext())) {
                    return;
                }
                TextView tvLike = headView.findViewById(R.id.tv_mine_like_count);
                int likeCount = 0;
                if (tvLike.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvLike.getText()) &&
                        tvLike.getTag() != null &&
                        tvLike.getTag() instanceof String) {
                    likeCount = Integer.valueOf((String) (tvLike.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "赞")
                        .withString("msgType", "like")
                        .withInt("msgCount", likeCount)
                        .navigation();
                break;
            case R.id.tv_mine_a:
                if (UserManager.isLoginIntercept(getContext())) {
                    return;
                }
                TextView tvAt = headView.findViewById(R.id.tv_mine_a_count);
                int atCount = 0;
                if (tvAt.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvAt.getText()) &&
                        tvAt.getTag() != null &&
                        tvAt.getTag() instanceof String) {
                    atCount = Integer.valueOf((String) (tvAt.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "@我")
                        .withString("msgType", "at")
                        .withInt("msgCount", atCount)
                        .navigation();
                break;
            case R.id.tv_mine_comment:
                if (UserManager.isLoginIntercept(getContext())) {
                    return;
                }
                TextView tvComment = headView.findViewById(R.id.tv_mine_comment_count);
                int commentCount = 0;
                if (tvComment.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvComment.getText()) &&
                        tvComment.getTag() != null &&
                        tvComment.getTag() instanceof String) {
                    commentCount = Integer.valueOf((String) (tvComment.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "评论")
                        .withString("msgType", "comment")
                        .withInt("msgCount", commentCount)
                        .navigation();
                break;
            case R.id.tv_mine_fan:
                if (UserManager.isLoginIntercept(getContext())) {
                    return;
                }
                TextView tvFans = headView.findViewById(R.id.tv_mine_fan_count);
                int fansCount = 0;
                if (tvFans.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvFans.getText()) &&
                        tvFans.getTag() != null &&
                        tvFans.getTag() instanceof String) {
                    fansCount = Integer.valueOf((String) (tvFans.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "粉丝")
                        .withString("msgType", "follow")
                        .withInt("msgCount", fansCount)
                        .navigation();
                break;
            case R.id.iv_msg_close: //关闭设置提醒
                setClClosed(true);
                break;
            case R.id.iv_msg_to_setting:
            case R.id.tv_msg_to_setting: //进入通知设置界面
                CommUtils.setNotification(getContext());
                break;
            case R.id.qzone_msg: //系统消息菌

                TextView tvosUnread = headView.findViewById(R.id.tv_unread_count);
                int osCount = 0;
                if (tvosUnread.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(tvosUnread.getText()) &&
                        tvosUnread.getTag() != null &&
                        tvosUnread.getTag() instanceof String) {
                    osCount = Integer.valueOf((String) (tvosUnread.getTag()));
                }
                ARouter.getInstance()
                        .build("/base/msg")
                        .withString("msgName", "乐园菌")
                        .withString("msgType", "system_notification")
                        .withInt("msgCount", osCount)
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * This is a linear search by contactId. It returns the first match, or -1 if there is none.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            RecentContact recent = items.get(i);
            if (TextUtils.equals(recent.getContactId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    protected void refreshViewHolderByIndex(final int index) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index is used as a raw adapter position, with no header offset added here. A
                // caller holding a data index must add getHeaderLayoutCount() first. Without that,
                // the row above the intended one is redrawn.
                recentContactAdapter.notifyItemChanged(index);
            }
        });
    }


    private void registerObservers(boolean register) {
        NetEaseManager.setRecentContactDeletedLisentner(register);
        NetEaseManager.setRecnetContactChangeLisentner(register);
        NetEaseManager.setMessageLisentner(register);
        NetEaseManager.setOnLineStatusLisentner(register);
    }

    /**
     * 退出登录事件
     *
     * @param logoutEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            //清空消息提示和会话列表
            clearnMsgNotification();
        }
    }

    /**
     * 网络状态监听，引起云信的登陆状态错误
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkConnected(NetStateChangedEvent event) {
        final StatusCode status = NIMClient.getStatus();
        // A network change can leave the SDK logged out while the app user is logged in, so fresh
        // IM info is requested in that case.
        if (status != StatusCode.LOGINED && UserManager.getInstance().isLogin()) { //连接上网络，云信未登录
            mPresenter.getImInfo();
        }
        // One second after the network change event, the data is reloaded only if the network is
        // still up and the user is still logged in.
        RxTaskUtils.delayMain(1000, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (NetUtils.isNetworkConnected(MsgTabFragment.this.getContext()) && UserManager.getInstance().isLogin()) {
                    Log.i("刷新IMtoken", "onNetworkConnected -> initData");
                    initData();
                }
            }
        });
    }

    /**
     * 当前的状态判断
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMOnlineStatusEvent(IMOnlineStatusEvent event) {
        if (event != null) {
            Log.i("刷新IMtoken", "onIMOnlineStatusEvent()->云信登录状态: " + event.status);
            showOnlineStatus(event.status);

            // LOGINED loads the data and then asks for IM info. UNLOGIN and PWD_ERROR only ask for
            // IM info. Every other status returns early and requests nothing.
            switch (event.status) {
                case LOGINED://认证通过
                    initData();
                    break;
                case UNLOGIN:
                    break;
                case PWD_ERROR:
                    break;
                default:
                    return;
            }

            if (UserManager.getInstance().isLogin()) {
                mPresenter.getImInfo();
            }
        }
    }


    /**
     * 云信帐号变化时刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYunxinChangeEvent(YunxinChangeEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getAccountId())) {
            if (NetUtils.isNetworkConnected(getContext()) && NIMClient.getStatus() == StatusCode.LOGINED) {
                initData();
            }
        }
    }

    /**
     * 消息的轮询
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNoticeEvent(MsgNoticeEvent event) {
        if (event != null && event.getNotifications() != null) {
            showMsgNotification(event.getNotifications());
        }
    }

    /**
     * 消息页面已读取消息，将红点隐藏
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReadEvent(final MsgReadEvent event) {
        if (event != null) {
            // msgType must be non-null, since a switch on a null String throws
            // NullPointerException. Unknown types are ignored.
            switch (event.getMsgType()) {
                case "like":
                    setMsgCountText(R.id.tv_mine_like_count, null);
                    break;
                case "follow":
                    setMsgCountText(R.id.tv_mine_fan_count, null);
                    break;
                case "at":
                    setMsgCountText(R.id.tv_mine_a_count, null);
                    break;
                case "comment":
                    setMsgCountText(R.id.tv_mine_comment_count, null);
                    break;
                case "guestbook":
                    setMsgCountText(R.id.tv_mine_msg_count, null);
                    break;
                case "system_notification":
                    setQzoneMsg(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 删除会话页面返回的通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgDeleteRecentContactEvent(final MsgDeleteRecentContactEvent event) {

        // On success the event must carry a non-null recentContact. The empty view is shown once
        // the last row is removed.
        if (event.isScs) {
            int index = getItemIndex(event.recentContact.getContactId());
            if (index >= 0) {
                recentContactAdapter.remove(index);
            }
            if (recentContactAdapter.getData().size() == 0) {
                emptyView.showNoData();
            }
        } else {
            Toasty.normal(getContext(), "删除会话失败").show();
        }
    }

    /**
     * 最近会话变化的回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgRecentContactChangeEvent(MsgRecentContactChangeEvent event) {
        onRecentContactChanged(event.recentContacts);

    }

    /**
     * 退出聊天界面，刷新会话界面的数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryMessgeEvent(HistoryMessgeEvent event) {

        if (recentContactAdapter != null) {
            recentContactAdapter.updateSession(event.getMessage(), event.getSessionId());
            int position = recentContactAdapter.getPositon(event.getSessionId());
            if (position > -1 && position < recentContactAdapter.getData().size()) {
                // The adapter's positions include the header rows, so the data index is shifted by
                // getHeaderLayoutCount(). For example, with one header a session at data index 2
                // is refreshed at adapter position 3. The bounds check skips ids that getPositon
                // cannot place in the current data.
                recentContactAdapter.notifyItemChanged(position + recentContactAdapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * 从登录页面跳转过来
     * 登录状态切换,刷新数据
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent loginEvent) {
        // The system message entry is shown even if isLogin() returns false at this point.
        if (UserManager.getInstance().isLogin()) { //登录，刷新会话列表
            mPresenter.getImInfo();
        }
        headView.findViewById(R.id.qzone_msg).setVisibility(View.VISIBLE);
    }

    /**
     * 网易云信推送，刷新数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgTabEvent(PushMsgTabEvent event) {
        initData();
    }


    /**
     * 显示消息的通知
     *
     * @param list
     */
    @Override
    public void showMsgNotification(List<MsgNotification> list) {
        // Types other than the six listed are ignored. The refresh header is closed after the
        // badges are updated.
        for (MsgNotification notification : list) {
            if (TextUtils.equals("follow", notification.getType())) {
                setMsgCountText(R.id.tv_mine_fan_count, notification);
            } else if (TextUtils.equals("like", notification.getType())) {
                setMsgCountText(R.id.tv_mine_like_count, notification);
            } else if (TextUtils.equals("at", notification.getType())) {
                setMsgCountText(R.id.tv_mine_a_count, notification);
            } else if (TextUtils.equals("comment", notification.getType())) {
                setMsgCountText(R.id.tv_mine_comment_count, notification);
            } else if (TextUtils.equals("guestbook", notification.getType())) {
                setMsgCountText(R.id.tv_mine_msg_count, notification);
            } else if (TextUtils.equals("system_notification", notification.getType())) {
                setQzoneMsg(notification);
            }
        }
        refreshLayout.finishRefresh(true);
        refreshMsgCount(list);
    }


    /**
     * 更新未读消息数
     *
     * @param list
     */
    private void refreshMsgCount(List<MsgNotification> list) {
        if (list != null && list.size() > 0) {
            int count = 0;
            for (MsgNotification notification : list) {
                // Blank counts add 0. For example, counts "3", "" and "12" post a total of 15 in
                // MsgTabEvent. A non-numeric count throws. An empty or null list posts nothing, so
                // the tab badge keeps its last value.
                count += TextUtils.isEmpty(notification.getCount()) ? 0 : Integer.valueOf(notification.getCount());
            }
            EventBus.getDefault().post(new MsgTabEvent(count));
        }
    }

    /**
     * 清空消息的通知
     */
    private void clearnMsgNotification() {
        // Logging out clears all badges, hides the system message entry and empties both the
        // adapter data and the local list.
        setMsgCountText(R.id.tv_mine_fan_count, null);
        setMsgCountText(R.id.tv_mine_like_count, null);
        setMsgCountText(R.id.tv_mine_a_count, null);
        setMsgCountText(R.id.tv_mine_comment_count, null);
        setMsgCountText(R.id.tv_mine_msg_count, null);
        headView.findViewById(R.id.qzone_msg).setVisibility(View.INVISIBLE);
        recentContactAdapter.setNewData(new ArrayList<RecentContact>());
        items.clear();
    }


    /**
     * 当前云信登录状态展示
     *
     * @param code
     */
    private void showOnlineStatus(final StatusCode code) {
        // No network always shows "无网络", whatever the SDK status is.
        if (!NetUtils.isNetworkConnected(getContext())) {
            tvTitle.setText("无网络");
            return;
        }

        switch (code) {
            case LOGINED:
                tvTitle.setText("消息");
                break;
            case PWD_ERROR:
                tvTitle.setText("未登录");
                break;
            case UNLOGIN:
                tvTitle.setText("未登录");
                break;
            case INVALID:
                tvTitle.setText("未登录");
                break;
            case NET_BROKEN:
                tvTitle.setText("无网络");
                break;
            case CONNECTING:
                tvTitle.setText("登录中...");
                break;
            case LOGINING:
                tvTitle.setText("登录中...");
                break;
            case SYNCING:
                tvTitle.setText("同步数据中...");
                break;
            case KICKOUT:
                tvTitle.setText("未登录");
                break;
            case KICK_BY_OTHER_CLIENT:
                tvTitle.setText("未登录");
                break;
            case FORBIDDEN:
                tvTitle.setText("未登录");
                break;
            case VER_ERROR:
                tvTitle.setText("未登录");
                break;
            default:
                tvTitle.setText("未登录");
                break;
        }
    }


    /**
     * 显示最近回话内容-MVP
     *
     * @param list
     */
    @Override
    public void showRecentContact(List<RecentContact> list, List<MsgSession> sessionList) {
        // The list is rebuilt from scratch, so a null list empties the conversation view. The
        // sessions are set before the data so that rows bind with them.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }

        recentContactAdapter.setMsgSessions(sessionList);
        recentContactAdapter.setNewData(items);

    }

    /**
     * 显示删除某一会话结果-MVP
     *
     * @param success
     * @param msg
     */
    @Override
    public void showDeleteContactResult(boolean success, String msg) {
        if (success) {
            Log.i("000", "～～～～～～～删除最近会话成功!");
        } else {
            Log.i("000", "～～～～～～～删除最近会话失败：" + msg);
        }
    }

    /**
     * 请求网易云信token
     *
     * @param qzoneImInfoResponse
     */
    @Override
    public void showImInfo(IMRefreshInfo qzoneImInfoResponse) {
        Log.i("刷新IMtoken", "MsgTabFragment -> showImInfo");
        Log.i("刷新IMtoken", "getUid: " + qzoneImInfoResponse.getUid());//请求的token的uid
        Log.i("刷新IMtoken", "qzone.getUid() " + UserManager.getInstance().getUid());//自己的uid
        Log.i("刷新IMtoken", "getInfoYunxin_info()" + qzoneImInfoResponse.getYunxin_info());
        // The IM info is applied only when its uid is non-empty and matches the current user, and
        // the network is up. A response for another account, such as one that arrives after
        // switching users, is dropped.
        if (!TextUtils.isEmpty(qzoneImInfoResponse.getUid()) && TextUtils.equals(qzoneImInfoResponse.getUid(), UserManager.getInstance().getUid())
                && NetUtils.isNetworkConnected(getContext())) {
            Log.i("刷新IMtoken", "信息一致, 网络连通");
            //更新网易云信信息
            UserManager.getInstance().updateYunxinInfo(qzoneImInfoResponse.getYunxin_info());
        }
    }

    /**
     * 设置消息的提示
     *
     * @param id
     * @param ms
     */
    private void setMsgCountText(int id, MsgNotification ms) {
        TextView tvCount = headView.findViewById(id);
        // A badge is shown only for a positive count. A null notification, a null count or a count
        // of 0 or less hides it. The count must be a decimal integer string, since Integer.valueOf
        // throws NumberFormatException otherwise.
        if (ms != null && !TextUtils.isEmpty(ms.getCount()) && (Integer.valueOf(ms.getCount()) > 0)) {
            tvCount.setVisibility(View.VISIBLE);
            // The raw count string is stored in the tag so that onClick can pass the exact number
            // on, whatever the visible text says.
            tvCount.setTag(ms.getCount());
            // The display is capped at two digits. For example, 100 shows as "99+" and 99 shows as
            // "99".
            if (Integer.valueOf(ms.getCount()) > 99) {
                tvCount.setText("99+");
            } else {
                tvCount.setText(ms.getCount());
            }
        } else {
            // INVISIBLE keeps the badge's space in the header layout. The tag is not cleared here.
            tvCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 乐园菌消息
     *
     * @param msg
     */
    private void setQzoneMsg(MsgNotification msg) {
        TextView tvMsg = headView.findViewById(R.id.tv_msg_content);
        TextView tvTime = headView.findViewById(R.id.tv_date_time);
        RoundTextView tvUnread = headView.findViewById(R.id.tv_unread_count);
        if (msg != null) {
            if (msg.getLatest_item() != null) {
                tvMsg.setText(TextUtils.isEmpty(msg.getLatest_item().getMessage()) ? "" : msg.getLatest_item().getMessage());
                tvTime.setText(TextUtils.isEmpty(msg.getLatest_item().getCreate_time()) ? "" : msg.getLatest_item().getCreate_time());
                // The message text is black while there are unread items and gray once all are
                // read.
                if (!TextUtils.isEmpty(msg.getCount()) && Integer.valueOf(msg.getCount()) > 0) {
                    tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.black_color_text));
                } else {
                    tvMsg.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_color_text));
                }
            }

            if (!TextUtils.isEmpty(msg.getCount()) && (Integer.valueOf(msg.getCount()) > 0)) {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setTag(msg.getCount());
                if (Integer.valueOf(msg.getCount()) > 99) {
                    tvUnread.setText("99+");
                } else {
                    tvUnread.setText(msg.getCount());
                }
            } else {
                tvUnread.setVisibility(View.INVISIBLE);
            }
        } else {
            // A null notification hides only the unread badge. The last message text and time stay
            // as they were.
            tvUnread.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * 删除回话的操作
     *
     * @param position
     */
    private void deleteSession(int position) {
        RecentContact recentContact = recentContactAdapter.getItem(position);
        String contactId = recentContact.getContactId();
        // a one-to-one session is named by its contact
        String sessionId = recentContact.getContactId();
        if (!TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(sessionId)) {
            mPresenter.deletRecentContact(contactId, sessionId);
        }
    }
}
