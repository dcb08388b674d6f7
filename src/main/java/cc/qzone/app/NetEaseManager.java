/*
 * Wraps the NIM instant-messaging SDK and its UIKit with static helpers: SDK options and login
 * info built from the credentials UserManager holds, login and logout, chat-screen tracking, and
 * reading, sorting and importing recent-contact sessions. SDK callbacks are turned into EventBus
 * events by static observer fields, which the set…Lisentner methods register with a true flag and
 * remove with false. pushSession imports sessions the SDK does not yet have and then calls
 * getLastMessage for each one. Those history pulls all report through the one shared callback
 * field, which posts a HistoryMessgeEvent carrying the session id of the message it received.
 */
package cc.qzone.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cc.qzone.R;
import cc.qzone.bean.message.MsgSession;
import cc.qzone.bean.message.PartnerAttachment;
import cc.qzone.bean.user.YunxinInfo;
import cc.qzone.event.HistoryMessgeEvent;
import cc.qzone.event.IMOnlineStatusEvent;
import cc.qzone.event.MsgDeleteRecentContactEvent;
import cc.qzone.event.MsgRecentContactChangeEvent;
import cc.qzone.helper.imMessage.ImQZoneAttachParser;
import cc.qzone.helper.imMessage.PartnerViewHolder;
import cc.qzone.utils.CommUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 云信 IM 相关操作
 */
public class NetEaseManager {
    /**
     * Singleton holder filled lazily by getInstance; every other member is static and needs no
     * instance.
     */
    private static NetEaseManager mInstance;


    public static NetEaseManager getInstance() {
        if (mInstance == null) {
            synchronized (NetEaseManager.class) {
                if (mInstance == null) {
                    mInstance = new NetEaseManager();
                }
            }
        }
        return mInstance;

    }

    /**
     * ****************************************** 云信 **********************************************
     */
    public static void init(Context context) {
        // A null LoginInfo, returned when UserManager has no logged-in user or no Yunxin
        // credentials, means the SDK starts without an account, so logging in is left to a later
        // login() call.
        LoginInfo info = loginInfo();
        NIMClient.init(context, info, options());
    }

    /**
     * Builds the SDK configuration: notification LED timing, the storage root under the app cache
     * directory, attachment preloading, and a user-info provider backed by getUserInfo.
     */
    private static SDKOptions options() {
        SDKOptions options = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.appKey = "YOUR_NIM_APP_KEY";
        options.statusBarNotificationConfig = config;
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        options.sdkStorageRootPath = getAppCacheDir(QZoneApplication.getInstance()) + "/nim";
        options.preloadAttach = true;
        options.disableAwake = true;
        // Every provider callback reads from UserService through getUserInfo; when that returns
        // null the provider also returns null for the account.
        options.userInfoProvider = new UserInfoProvider() {


            @Override
            public UserInfo getUserInfo(String account) {
                // getUserInfo is called up to three times here, once to test, once to log and once
                // to return.
                if (NetEaseManager.getUserInfo(account) != null) {
                    Log.i("刷新IMtoken", "UserInfoProvider-> getUserInfo(): " + NetEaseManager.getUserInfo(account));
                    return NetEaseManager.getUserInfo(account);
                }
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                if (NetEaseManager.getUserInfo(account) != null)
                    return NetEaseManager.getUserInfo(account).getName();
                else
                    return null;
            }

            // Always null, so no avatar is supplied for notifications.
            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String account) {
                return null;
            }
        };

        options.animatedImageThumbnailEnabled = true;

        options.sessionReadAck = true;

        return options;
    }

    /**
     * Returns credentials only when UserManager reports a logged-in user with non-null Yunxin
     * info; otherwise returns null.
     */
    public static LoginInfo loginInfo() {
        if (UserManager.getInstance().isLogin()) {
            YunxinInfo yunxinInfo = UserManager.getInstance().getYunxinInfo();
            Log.i("刷新IMtoken", "NetEaseManager->LoginInfo: " + yunxinInfo);
            if (yunxinInfo == null || yunxinInfo.equals("")) {
                return null;
            } else {
                LoginInfo info = new LoginInfo(yunxinInfo.getAccid(), yunxinInfo.getToken());
                Log.i("刷新IMtoken", "成功取得用户信息: " + info);
                return info;
            }
        }
        return null;
    }

    /**
     * Stops early when the Yunxin info or its accid is null, so no login is started without an
     * account.
     */
    public static void login() {
        YunxinInfo yunxinInfo = UserManager.getInstance().getYunxinInfo();
        if (yunxinInfo == null) {
            return;
        }
        if (yunxinInfo.getAccid() == null) {
            return;
        }
        final LoginInfo info = new LoginInfo(yunxinInfo.getAccid(), yunxinInfo.getToken());

        // The callback only logs the outcome; nothing else waits on it.
        final RequestCallback loginCallback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                Log.i("000", "登录成功____😄__");
            }

            @Override
            public void onFailed(int code) {
                Log.i("000", "登录失败____😢___" + code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        };
        // Logs in when the SDK is not logged in, or when UIKit holds a non-empty account different
        // from the stored accid. For example, UIKit on account "a" while the stored accid is "b"
        // causes logout and then a login as "b". A matching logged-in account does nothing.
        if (!isLogin() || (!TextUtils.isEmpty(NimUIKit.getAccount())
                && !TextUtils.equals(NimUIKit.getAccount(), info.getAccount()))) {
            logout();
            NimUIKit.login(info, loginCallback);
        }

    }

    /**
     * A new anonymous observer is built on each call and only logs the start and end of the
     * post-login data sync; the flag is passed straight to the SDK.
     */
    public static void setMsgSyncCallback(boolean flag) {

        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
            @Override
            public void onEvent(LoginSyncStatus status) {
                if (status == LoginSyncStatus.BEGIN_SYNC) {

                    Log.i("000", "～～～～～～～～～～～～login sync data begin");

                } else if (status == LoginSyncStatus.SYNC_COMPLETED) {

                    Log.i("000", "～～～～～～～～～～～～login sync data completed");
                }
            }
        }, flag);

    }

    /**
     * Disables the @-mention features, sets the left and right bubble drawables, turns off receipt
     * handling, caps input at 200 characters, then installs the avatar-click listener.
     */
    public static void initUiKit() {

        NimUIKit.init(QZoneApplication.getInstance());
        NimUIKit.getOptions().aitChatRoomRobot = false;
        NimUIKit.getOptions().aitEnable = false;
        NimUIKit.getOptions().aitIMRobot = false;
        NimUIKit.getOptions().messageLeftBackground = R.drawable.bg_im_msg_white;
        NimUIKit.getOptions().messageRightBackground = R.drawable.bg_im_msg_blue;
        NimUIKit.getOptions().shouldHandleReceipt = false;
        NimUIKit.getOptions().maxInputTextLength = 200;
        setSessionClickListener();
    }

    /**
     * Lets the message service turn custom attachments through ImQZoneAttachParser.
     */
    public static void addAttachParse() {

        NIMClient.getService(MsgService.class)
                .registerCustomAttachmentParser(new ImQZoneAttachParser());

    }

    /**
     * Maps PartnerAttachment messages to PartnerViewHolder in the UIKit message list.
     */
    public static void addAttachmentUi() {
        NimUIKit.registerMsgItemViewHolder(PartnerAttachment.class, PartnerViewHolder.class);
    }

    /**
     * Skips the SDK logout when UIKit has no account.
     */
    public static void logout() {
        if (!TextUtils.isEmpty(NimUIKit.getAccount()))
            NIMClient.getService(AuthService.class).logout();
    }

    /**
     * Tells the SDK which P2P session is on screen.
     */
    public static void inChatActivity(String account) {

        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);

    }

    /**
     * Marks the contact list as on screen by passing "all" with no session type.
     */
    public static void inContacterList() {

        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
    }

    /**
     * Clears the on-screen session when leaving a chat.
     */
    public static void outChatActivity() {

        NIMClient.getService(MsgService.class)
                .setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * storageRootPath is never set, so the result is always the external storage directory
     * followed by the package name.
     */
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;

        return TextUtils.isEmpty(storageRootPath) ? Environment.getExternalStorageDirectory() + "/" + QZoneApplication.getInstance()
                .getPackageName() : null;
    }


    /**
     * 获取未读消息总数
     *
     * @return
     */
    public static int getUnReaderMsgCount() {
        // Returns 0 when the IM is not logged in, without querying the SDK.
        int size = 0;
        if (isLogin())
            size = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        return size;
    }

    /**
     * 获取对话列表
     *
     * @return
     */
    public static List<RecentContact> getResentContact() {
        // Returns an empty list in every status except LOGINED.
        List list = new ArrayList<>();
        // When logged in, the blocking query is copied into the list and sorted with sticky
        // contacts first and then newest first.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            if (NIMClient.getService(MsgService.class).queryRecentContactsBlock() != null)
                list.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
            sortRecentContacts(list);
        } else {
            // Only NET_BROKEN and UNLOGIN trigger a login attempt; other statuses just return the
            // empty list.
            if (NIMClient.getStatus() == StatusCode.NET_BROKEN || NIMClient.getStatus() == StatusCode.UNLOGIN) {
                Log.i("互踢", "netEaseManager.login at 352");
                login();
            }
        }
        return list;
    }

    /**
     * 从列表上删除会话
     *
     * @param id
     */
    public static void deleteRecentContact(String id) {

        // Deletion always uses the P2P session type.
        NIMClient.getService(MsgService.class).deleteRecentContact2(id, SessionTypeEnum.P2P);
    }

    /**
     * 获取用户信息
     *
     * @param id
     * @return
     */
    public static NimUserInfo getUserInfo(String id) {

        return NIMClient.getService(UserService.class).getUserInfo(id);


    }

    /**
     * 监听消息列表数据变化
     *
     * @param flag
     */
    public static void setRecnetContactChangeLisentner(boolean flag) {

        // Registers or, with false, removes the single static messageObserver.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageObserver, flag);

    }

    /**
     * 监听对话列表删除事件
     *
     * @param flag
     */
    public static void setRecentContactDeletedLisentner(boolean flag) {

        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deleteObserver, flag);

    }

    /**
     * 监听自定义通知
     *
     * @param flag
     */
    public static void setMessageLisentner(boolean flag) {
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(commandObserver, flag);
    }

    /**
     * 监听在线与离线状态
     *
     * @param flag
     */
    public static void setOnLineStatusLisentner(boolean flag) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(onLineObserver, flag);
    }

    /**
     * Reposts each non-null batch of changed recent contacts as MsgRecentContactChangeEvent.
     */
    private static Observer<List<RecentContact>> messageObserver =
            new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    Log.i("000", "～～～～～～会话状态变更～～～");
                    if (messages != null)
                        EventBus.getDefault().post(new MsgRecentContactChangeEvent(messages));
                }
            };

    /**
     * Posts success true with the deleted contact, or false with null when the SDK passes a null
     * contact.
     */
    private static Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null)
                EventBus.getDefault().post(new MsgDeleteRecentContactEvent(true, recentContact));
            else {
                EventBus.getDefault().post(new MsgDeleteRecentContactEvent(false, null));
            }
        }
    };

    /**
     * Returns early for P2P notifications; no other type has handling here.
     */
    public static Observer<CustomNotification> commandObserver =
            new Observer<CustomNotification>() {
                @Override
                public void onEvent(CustomNotification command) {
                    if (command.getSessionType() == SessionTypeEnum.P2P) {
                        return;
                    }

                }
            };

    /**
     * Forwards every online-status change to the EventBus.
     */
    public static Observer<StatusCode> onLineObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            EventBus.getDefault().post(new IMOnlineStatusEvent(statusCode));
        }
    };

    /**
     * 获取用户id备注名
     *
     * @param id
     * @return
     */
    public static String getUserNikeName(String id) {

        // Returns the friend alias, or an empty string when the account is not a friend.
        Friend user = NIMClient.getService(FriendService.class).getFriendByAccount(id);
        return user != null ? user.getAlias() : "";

    }


    /**
     * ****************************** 排序 ***************************************
     */

    // recent sticky/time
    private static Comparator<RecentContact> comp = new Comparator<RecentContact>() {

        @Override
        public int compare(RecentContact o1, RecentContact o2) {
            // 先比较置顶tag
            long sticky = (o1.getTag() & RECENT_TAG_STICKY) - (o2.getTag() & RECENT_TAG_STICKY);
            // Only bit RECENT_TAG_STICKY of the tag counts. For example, tags 3 and 2 give 1 - 0 =
            // 1, so the first contact sorts ahead.
            if (sticky != 0) {
                return sticky > 0 ? -1 : 1;
            } else {
                // With equal sticky bits, newer comes first: times 2000 and 1000 give 1000 > 0 and
                // return -1.
                long time = o1.getTime() - o2.getTime();
                return time == 0 ? 0 : (time > 0 ? -1 : 1);
            }
        }

    };

    /**
     * Low bit of a recent contact's tag, read by the comparator to pin contacts at the top.
     */
    public static final long RECENT_TAG_STICKY = 1;

    /**
     * Sorts the list in place; an empty list returns at once.
     */
    public static void sortRecentContacts(List<RecentContact> list) {

        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, comp);

    }

    /**
     * 聊天页面
     *
     * @param context
     * @param account
     */
    public static void openChatActivity(Context context, String account) {
        // login() only starts an asynchronous request, so the session opens whether or not it
        // succeeds.
        if (!isLogin()) {
            Log.i("互踢", "netEaseManager.login at 457");
            login();
        }
        // The account is marked as the on-screen chat after the session is started.
        NimUIKit.startP2PSession(context, account);
        inChatActivity(account);
    }

    /**
     * 判断IM是否已经登录
     *
     * @return
     */
    public static boolean isLogin() {

        Log.i("刷新IMtoken", "netEaseManager-> isLogin(): statusCode, getAccount: "
                + NIMClient.getStatus() + ", " + NimUIKit.getAccount());

        // Requires both a LOGINED status and a non-empty UIKit account.
        return NIMClient.getStatus() == StatusCode.LOGINED && !TextUtils.isEmpty(NimUIKit.getAccount());
    }

    /**
     * 会话中头像点击事件
     */
    private static void setSessionClickListener() {

        // Only avatar clicks act, opening the sender's profile; long clicks and ack clicks do
        // nothing.
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                if (message != null && message.getFromAccount() != null)
                    CommUtils.seePersonalInfo(context, message.getFromAccount(), null);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {

            }
        });
    }

    /**
     * 向云信推送一些用户
     *
     * @param list
     */
    public static void pushSession(final List<MsgSession> list) {
        // If the IM is not logged in this list is empty, so every qualifying id counts as missing.
        final List<RecentContact> localList = NetEaseManager.getResentContact();
        Log.i("000", "～～～～～～～～" + localList.size());
        final List<Pair<String, SessionTypeEnum>> toIdlist = new ArrayList<>();
        final List<String> sessionIds = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (MsgSession session : list) {
                // Skips sessions with no profile, uid "1", and the current user's own uid.
                if (session.getUser_profile_info() != null
                        && !TextUtils.equals(session.getUser_profile_info().getUid(), "1")
                        && !TextUtils.equals(session.getUser_profile_info().getUid(), UserManager.getInstance().getUid())
                        ) {
                    String id = session.getUser_profile_info().getUid();
                    // isNoHave also pulls the last message for existing contacts whose content is
                    // empty.
                    if (isNoHave(id, localList)) {
                        toIdlist.add(new Pair<>(id, SessionTypeEnum.P2P));
                        sessionIds.add(id);
                    }
                }
            }
        }

        // The import is requested even when toIdlist is empty.
        NIMClient.getService(MsgService.class).importRecentSessions(toIdlist).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                // After a successful import, the refreshed and sorted list is reposted, and the
                // last message is pulled for each newly imported id.
                EventBus.getDefault().post(new MsgRecentContactChangeEvent(getResentContact()));
                if (sessionIds.size() > 0) {
                    for (String id : sessionIds) {
                        getLastMessage(id);
                    }
                }


            }

            @Override
            public void onFailed(int code) {
                Log.i("000", "～～～最近会话列表导入～～～～～～onFailed～：" + code);
            }

            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
            }
        });


    }

    /**
     * Returns true when no recent contact has this id. A match returns false, after starting a
     * history pull if that contact's content is empty.
     */
    private static boolean isNoHave(String id, List<RecentContact> list2) {
        for (RecentContact bean : list2) {
            if (TextUtils.equals(id, bean.getContactId())) {
                if (TextUtils.isEmpty(bean.getContent()))
                    getLastMessage(bean.getContactId());
                return false;
            }
        }

        return true;
    }

    /**
     * Shared by every getLastMessage call, so it carries no per-call state and takes the session
     * from the message itself. Only the first message of a non-empty result is posted; the code
     * and any exception are ignored.
     */
    private static RequestCallback<List<IMMessage>> callback =
            new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                    if (messages != null && messages.size() > 0) {
                        IMMessage bean = messages.get(0);
                        if (bean != null) EventBus.getDefault().post(
                                new HistoryMessgeEvent(bean, bean.getSessionId()));
                    }


                }
            };

    /**
     * Anchors an empty P2P message at the current time and asks the server for up to 2 history
     * messages of that session, with the third argument set to true.
     */
    private static void getLastMessage(String id) {
        IMMessage anchor = MessageBuilder.createEmptyMessage(id, SessionTypeEnum.P2P,
                System.currentTimeMillis());
        // 拉取该会话最近的历史消息
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 2, true).setCallback(callback);
    }


}
