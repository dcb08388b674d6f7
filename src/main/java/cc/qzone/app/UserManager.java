/*
 * Keeps the signed-in user and a set of cached app data in one process-wide instance. Values are
 * saved through SPUtils under fixed string keys, mostly as Gson JSON, so they survive restarts.
 * The constructor reloads the saved user, so a previous session counts as logged in from the first
 * getInstance call. Most setters write the store and the in-memory field together, and most
 * getters return the field, parsing the stored JSON only while it is still null. Login, logout and
 * profile updates also post EventBus events and call PushManager, NetEaseManager and the crash
 * reporter so other parts of the app can react.
 */
package cc.qzone.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.bean.Nav;
import cc.qzone.bean.channel.Channel;
import cc.qzone.bean.channel.Navigate;
import cc.qzone.bean.channel.Topic;
import cc.qzone.bean.config.CollectPage;
import cc.qzone.bean.config.ConfigData;
import cc.qzone.bean.config.Feedback;
import cc.qzone.bean.config.SearchKeyword;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserCheck;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.bean.user.UserTask;
import cc.qzone.bean.user.YunxinInfo;
import cc.qzone.constant.Constants;
import cc.qzone.db.DBHelper;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.UserFavChangeEvent;
import cc.qzone.event.YunxinChangeEvent;
import cc.qzone.utils.SPUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatService;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 用户管理基本信息
 */
public class UserManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a partly constructed instance.
     */
    private static volatile UserManager mInstance;
    private UserInfo userInfo;
    private UserCheck userCheck;
    private UserTask userTask;
    private List<Navigate> navigates;
    private List<Channel> channels;
    private YunxinInfo yunxinInfo;
    private List<CollectPage> collectPages;
    private ConfigData configData;
    private List<Nav> navs;
    /**
     * Set and cleared together with userInfo by login, logout and initUserInfo; isLoginIntercept
     * and isSelf read this flag directly instead of calling isLogin().
     */
    private boolean isLogin;    // 是否登录了
    /**
     * Cache of the stored token; it stays null until setToken runs or getToken first reads it
     * while logged in.
     */
    private String token;
    private Feedback feedback; // 反馈类
    /**
     * Private, so instances only come from getInstance; loading the saved user here restores the
     * session without a new login call.
     */
    private UserManager() {
        initUserInfo();
    }

    public static UserManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Function: 是否已经登录
     * @return true if login
     */
    public boolean isLogin() {
        // Goes by the user object rather than the isLogin field; the two are changed together in
        // login, logout and initUserInfo.
        return userInfo != null;
    }


    /**
     * Function: 登录
     */
    public void login(UserInfo userInfo) {
        // A null argument is ignored and leaves any current session unchanged.
        if (userInfo != null) {
            this.userInfo = userInfo;
            this.isLogin = true;
            Gson gson = new Gson();
            //设置uid
            CrashReport.setUserId(userInfo.getUid());
            String userStr = gson.toJson(userInfo);
            // Saved under user_info, the key initUserInfo reads in the constructor, so the session
            // is restored on the next launch.
            SPUtils.put(QZoneApplication.getInstance(), "user_info", userStr);
            // Posted after the field and the store are set, so subscribers that call getUserInfo
            // already see the new user.
            EventBus.getDefault().post(new IUserEvent.LoginEvent(userInfo));
            PushManager.alterUser();

        }
    }

    /**
     * Function:退出登录
     */
    public UserInfo logout(Context context) {
        // Captured before clearing, so the caller gets the user who was signed out, or null when
        // nobody was.
        UserInfo oldInfo = userInfo;
        if (userInfo != null && isLogin) {
            // Constants.MTAOPEN gates removal of the custom statistics account, so it only runs
            // when statistics are turned on.
            if (Constants.MTAOPEN) {
                //腾讯
                StatService.removeMultiAccount(context, StatMultiAccount.AccountType.CUSTOM);
            }
            // Signs the account out of the messaging and push services and deletes every row of
            // the recent-contacts table.
            NetEaseManager.logout();
            PushManager.unSetAccount();
            DBHelper.getInstance().getRecentContactsDao().deleteAll();
            userInfo = null;
            isLogin = false;
            // Posted after userInfo is nulled, so subscribers already see isLogin() as false;
            // removing user_info afterwards means initUserInfo finds nothing on the next launch.
            EventBus.getDefault().post(new IUserEvent.LogoutEvent());
            SPUtils.remove(QZoneApplication.getInstance(), "user_info");
        } else {
            // With no session, only a toast is shown and the returned value is null.
            Toasty.info(context,"当前暂无登录用户").show();
        }
        return oldInfo;
    }


    /**
     * Function: 检验是否处于登录状态，否则自动拦截到登录页面，并带上回调path
     * @param mContext
     * @return true if not login
     */
    public static boolean isLoginIntercept(Context mContext){
        // Chains to the three-argument form with a null path and a null parse.
        return  isLoginIntercept(mContext, null);
    }

    /**
     * Function: 检验是否处于登录状态，否则自动拦截到登录页面，并带上回调path
     * @param mContext
     * @param path
     * @return
     */
    public static boolean isLoginIntercept(Context mContext, String path) {
        // Chains to the three-argument form with a null parse.
        return  isLoginIntercept(mContext, path, null);
    }

    /**
     * Function: 检验是否处于登录状态，否则自动拦截到登录页面，并带上回调path,带上对应的参数json
     * @param mContext
     * @param path
     * @param parse
     * @return
     */
    public static boolean isLoginIntercept(Context mContext, String path, String parse){
        // When the isLogin flag is off, this opens the /base/logReg route with path and parse
        // (either may be null) and returns true to tell the caller to stop. For example,
        // isLoginIntercept(ctx, "/x") while logged out navigates and returns true; while logged in
        // it returns false and does nothing.
        if (!getInstance().isLogin) {
            // FLAG_ACTIVITY_NEW_TASK lets the login screen start even when the navigation is not
            // launched from an Activity.
            ARouter.getInstance().build("/base/logReg")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .withString("path", path)
                    .withString("parse",parse)
                    .navigation();
            return true;
        }
        return false;
    }

    /**
     * 判断是否为管理
     * @return
     */
    public boolean isSystemManage(){
        // True only for a logged-in user whose group_id is in Constants.MANAGER_GROUP_ID; every
        // other case gives false.
        boolean isManage = false;
        if (isLogin()) {
            int group_id = getUserInfo().getGroup_id();
            if (Constants.MANAGER_GROUP_ID.contains(group_id)){
                isManage = true;
            }
        }
        return isManage;
    }

    /**
     * Function:当前用户登录状态过期，检查限制
     * 1、跳转到登录页面
     */
    public static void tokenIsExpired(Context mContext, String path){
        // Only navigates to the login route; userInfo, the isLogin flag and the token are left as
        // they are.
        ARouter.getInstance().build("/base/logReg")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();

    }

    /**
     * 获取当前登录用户信息
     *
     * @return
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }


    /**
     * 获取当前用户uid
     *
     * @return
     */
    public String getUid() {
        // Returns an empty string rather than null when logged out, so callers can compare it
        // without a null check.
        if (userInfo != null) {
            return userInfo.getUid();
        }
        return "";
    }


    /**
     * Function:重置UserInfo的状态
     */
    public void initUserInfo() {
        // A missing or empty stored string, or JSON that parses to null, leaves the current state
        // alone; this method never clears userInfo.
        String userInfoStr = SPUtils.getString(QZoneApplication.getInstance(), "user_info");
        if (!TextUtils.isEmpty(userInfoStr)) {
            Gson gson = new Gson();
            UserInfo userinfo = gson.fromJson(userInfoStr, UserInfo.class);
            if (null != userinfo) {
                this.userInfo = userinfo;
                isLogin = true;
            }
        }
    }

    /**
     * Function:是否是vip
     *
     * @return
     */
    public boolean isVip() {
        boolean isVip = false;
        // Only is_vip == 1 counts as VIP; any other value, or being logged out, gives false.
        if (isLogin()) {
            int tempIsVip = userInfo.getIs_vip();
            if (tempIsVip == 1) {
                isVip = true;
            }
        }
        return isVip;
    }

    /**
     * Function:设置成VIP
     *
     * @param isClear
     */
    public void setVip(boolean isClear) {
        // Needs a logged-in user, because userInfo is used without a null check. updateUserInfo
        // saves it and posts ModifyUserEvent before VIPEvent carries isClear.
        userInfo.setIs_vip(1);
        updateUserInfo(userInfo);
        EventBus.getDefault().post(new IUserEvent.VIPEvent(isClear));
    }

    /**
     * Function:更新用户资料,如果更新了数据使用此方法
     */
    public void updateUserInfo(UserInfo userInfo) {
        // A null argument is ignored; otherwise the user replaces the current one, is saved, and
        // ModifyUserEvent is posted.
        if (userInfo != null) {
            this.userInfo = userInfo;
            Gson gson = new Gson();
            String userStr = gson.toJson(userInfo);
            SPUtils.put(QZoneApplication.getInstance(), "user_info", userStr);
            EventBus.getDefault().post(new IUserEvent.ModifyUserEvent());
        }
    }

    /**
     * Function:更新用户资料但不发布事件
     */
    public void updateUserInfoNoEvent(UserInfo userInfo) {
        // Same storage steps as updateUserInfo, but no event is posted.
        if (userInfo != null) {
            this.userInfo = userInfo;
            Gson gson = new Gson();
            String userStr = gson.toJson(userInfo);
            SPUtils.put(QZoneApplication.getInstance(), "user_info", userStr);
        }
    }

    /**
     * Function:保存用户资料并只发布fav_count变更事件
     */
    public void updateUserFavCount(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            Gson gson = new Gson();
            String userStr = gson.toJson(userInfo);
            SPUtils.put(QZoneApplication.getInstance(), "user_info", userStr);
            // Only the favourite-feed count is sent, so UserFavChangeEvent subscribers get the new
            // count without a full profile-change event.
            EventBus.getDefault().post(new UserFavChangeEvent(userInfo.getFav_feed_count()));
        }
    }

    /**
     * Function:更新用户背景
     *
     * @param url
     */
    public void updateUserBg(String url) {
        // A null or empty url does nothing. Otherwise the current userInfo is changed in place and
        // saved with no event, so a logged-in user is required.
        if (!TextUtils.isEmpty(url)) {
            userInfo.setMobile_wallpaper_url(url);
            Gson gson = new Gson();
            String userStr = gson.toJson(userInfo);
            SPUtils.put(QZoneApplication.getInstance(), "user_info", userStr);
        }
    }

    /**
     * Function:设置导航
     *
     * @param list
     */
    public void setNavigate(List<Navigate> list) {
        // The list is saved under navigate and cached as it is; getNavigate then returns this same
        // list without reading the store.
        Gson gson = new Gson();
        String userStr = gson.toJson(list);
        SPUtils.put(QZoneApplication.getInstance(), "navigate", userStr);
        this.navigates = list;
    }

    /**
     * Function:获取导航
     *
     * @return
     */
    public  List<Navigate> getNavigate() {
        // Parses the stored JSON only while the cache is null; if nothing is stored, null is
        // returned and the store is read again on every call.
        if (null == navigates) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "navigate");
            if (!TextUtils.isEmpty(temp)) {
                // The anonymous TypeToken keeps the generic List<Navigate> type, which a plain
                // class literal would lose to erasure.
                navigates = gson.fromJson(temp, new TypeToken<List<Navigate>>(){}.getType());
            }
        }
        return navigates;
    }

    /**
     * Function:设置Channel
     *
     * @param list
     */
    public void setTopic(List<Channel> list) {
        // Writes the channel key that getChannels reads, and replaces the cached list.
        Gson gson = new Gson();
        String userStr = gson.toJson(list);
        SPUtils.put(QZoneApplication.getInstance(), "channel", userStr);
        this.channels = list;
    }

    /**
     * Function:获取Channel
     *
     * @return
     */
    public List<Channel> getChannels() {
        // Same lazy-load rule as getNavigate, using the channel key.
        if (null == channels) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "channel");
            if (!TextUtils.isEmpty(temp)) {
                channels = gson.fromJson(temp, new TypeToken<List<Channel>>(){}.getType());
            }
        }
        return channels;
    }

    /**
     * Returns the topics of the first channel whose channel_id equals id (TextUtils.equals treats
     * two nulls as equal), or null when nothing matches or no channels are stored.
     */
    public List<Topic> getChannelTopic(String id) {
        List<Channel> channelList = getChannels();
        if (null != channelList) {
            for (Channel channel:channelList) {
                if (TextUtils.equals(id,channel.getChannel_id())) {
                    return channel.getTopic();
                }
            }
        }
        return null;
    }

    /**
     * Searches every topic of every channel for a topic_id equal to id and returns that topic's
     * feed tags from the first match, or null. Each channel's topics come from getChannelTopic by
     * the channel's own id, and channels with no topics are skipped.
     */
    public List<FeedTag> getTopicFeedTags(String id) {
        List<Channel> channelList = getChannels();
        if (null != channelList) {
            for (Channel channel:channelList) {
                List<Topic> topicList = getChannelTopic(channel.getChannel_id());
                if (null == topicList) {
                    continue;
                }
                for (Topic topic: topicList) {
                    if (TextUtils.equals(id,topic.getTopic_id())) {
                        return topic.getFeed_tag();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Function:设置收藏的导航页面
     */
    public void setCollectPages(List<CollectPage> pages){
        Gson gson = new Gson();
        String userStr = gson.toJson(pages);
        SPUtils.put(QZoneApplication.getInstance(), "collectPages", userStr);
        this.collectPages = pages;
    }

    /**
     * Function:获取收藏的导航页面
     * @return
     */
    public List<CollectPage> getCollectPages(){
        // Same lazy-load rule, using the collectPages key.
        if (null == collectPages) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "collectPages");
            if (!TextUtils.isEmpty(temp)) {
                Type type = new TypeToken<List<CollectPage>>() {
                }.getType();
                collectPages = gson.fromJson(temp, type);

            }
        }
        return collectPages;
    }

    /**
     * Function:添加收藏的页面
     * @param page
     */
    public void addCollectPage(CollectPage page){
        // contains uses CollectPage.equals, so an equal page is not added twice. The cached list
        // is changed in place and saved again; when nothing is stored, a new one-element list is
        // saved instead.
        List<CollectPage> list = getCollectPages();
        if (null != list) {
            if(!list.contains(page)) {
                list.add(page);
                setCollectPages(list);
            }
        } else {
            List<CollectPage> templist = new ArrayList<>();
            templist.add(page);
            setCollectPages(templist);
        }

    }

    /**
     * Function:删除收藏的页面
     * @param page
     */
    public void removeCollectPage(CollectPage page){
        // Does nothing when no list is stored or the page is absent; remove(Object) drops only the
        // first equal entry before the list is saved again.
        List<CollectPage> list = getCollectPages();
        if (null != list && list.contains(page)) {
            list.remove(page);
            setCollectPages(list);
        }
    }

    /**
     * Function:设置配置信息
     *
     * @param list
     */
    public void setConfigData(ConfigData list) {
        // The argument is a single ConfigData object; it is saved under config and cached.
        Gson gson = new Gson();
        String userStr = gson.toJson(list);
        SPUtils.put(QZoneApplication.getInstance(), "config", userStr);
        this.configData = list;
    }

    /**
     * Function:获取配置信息
     *
     * @return
     */
    public ConfigData getConfigData() {
        // Same lazy-load rule, using the config key.
        if (null == configData) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "config");
            if (!TextUtils.isEmpty(temp)) {
                Type type = new TypeToken<ConfigData>() {
                }.getType();
                configData = gson.fromJson(temp, type);

            }
        }
        return configData;
    }

    /**
     * 设置导航栏数据
     * @param list
     */
    public void setNavData(List<Nav> list) {
        // Saved under navs and cached; getNavId searches this list.
        Gson gson = new Gson();
        String userStr = gson.toJson(list);
        SPUtils.put(QZoneApplication.getInstance(), "navs", userStr);
        this.navs = list;
    }

    /**
     * Same lazy-load rule, using the navs key.
     */
    public List<Nav> getNavs() {
        if (navs == null){
            Gson gson = new Gson();
            String navStr = SPUtils.getString(QZoneApplication.getInstance(), "navs");
            if (!TextUtils.isEmpty(navStr)) {
                Type type = new TypeToken<List<Nav>>(){}.getType();
                navs = gson.fromJson(navStr , type);
            }
        }
        return navs;
    }

    /**
     * 获取navId
     * @param navType
     * @return
     */
    public String getNavId(String navType) {
        // Returns the nav_id of the first nav whose nav_type equals navType. It returns the string
        // "0" when no navs are stored or none match.
        if (null != getNavs()) {
            for (Nav nav : getNavs()) {
                if (nav.getNav_type().equals(navType)) {
                    return nav.getNav_id();
                }
            }
        }
        return "0";
    }


    /**
     * set 网易云信的 账号信息
     * @param info
     */
    public void setYunxinInfo(YunxinInfo info){
        // info must be non-null, because getAccid is called on it at the end; updateYunxinInfo
        // filters out null first.
        Gson gson = new Gson();
        String userStr = gson.toJson(info);
        Log.i("刷新IMtoken","Usermanager->setYunxinInfo()");

        SPUtils.put(QZoneApplication.getInstance(), "yun_xin", userStr);
        this.yunxinInfo = info;

        // 账号信息改变后重新登录云信
        Log.i("互踢","NetEaseManager.login(); userManager at 496");
        // Runs after the new account is saved and cached, so the messaging login starts again with
        // the account just set; YunxinChangeEvent follows with its accid.
        NetEaseManager.login();

        // 发送云信账号变更事件
        EventBus.getDefault().post(new YunxinChangeEvent(info.getAccid()));
    }

    /**
     * 更新网易云信的 账号信息
     * @param info
     */
    public void updateYunxinInfo(YunxinInfo info){
        // A null info is ignored, so the stored account stays as it is.
        if (null != info){
            setYunxinInfo(info);
        }
    }

    /**
     * 获取网易云信的 账号信息
     * @return info
     */
    public YunxinInfo getYunxinInfo(){
        // Same lazy-load rule, using the yun_xin key.
        if (null == yunxinInfo) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "yun_xin");
            if (!TextUtils.isEmpty(temp)) {
                    yunxinInfo = gson.fromJson(temp, YunxinInfo.class);
            }
        }
        return yunxinInfo;
    }


    /**
     * set 用户检测信息
     * @param check
     */
    public void setCheckInfo(UserCheck check){
        // Stores whatever is passed, including null; updateCheckInfo is the form that skips null.
        Gson gson = new Gson();
        String userStr = gson.toJson(check);
        SPUtils.put(QZoneApplication.getInstance(), "user_check", userStr);
        this.userCheck = check;
    }

    /**
     * 更新用户检测信息
     * @param check
     */
    public void updateCheckInfo(UserCheck check){
        if (null != check){
            setCheckInfo(check);
        }
    }

    /**
     * 获取用户检测信息
     * @return info
     */
    public UserCheck getUserCheck(){
        // Same lazy-load rule, using the user_check key.
        if (null == userCheck) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "user_check");
            if (!TextUtils.isEmpty(temp)) {
                userCheck = gson.fromJson(temp, UserCheck.class);
            }
        }
        return userCheck;
    }



    /**
     * set 用户任务信息
     * @param task
     */
    public void setUserTask(UserTask task){
        // A null task is ignored, so a cached task is never replaced by null.
        if (null != task) {
            Gson gson = new Gson();
            String userStr = gson.toJson(task);
            SPUtils.put(QZoneApplication.getInstance(), "user_task", userStr);
            this.userTask = task;
        }
    }

    /**
     * 更新用户任务信息
     * @param task
     */
    public void updateUserTask(UserTask task){
        if (null != task){
            setUserTask(task);
        }
    }

    /**
     * 获取用户任务信息
     * @return info
     */
    public UserTask getUserTask(){
        // Same lazy-load rule, using the user_task key.
        if (null == userTask) {
            Gson gson = new Gson();
            String temp = SPUtils.getString(QZoneApplication.getInstance(), "user_task");
            if (!TextUtils.isEmpty(temp)) {
                userTask = gson.fromJson(temp, UserTask.class);
            }
        }
        return userTask;
    }

    public void setToken(String token){
        // Stored as a raw string rather than JSON, under the token key.
        SPUtils.put(QZoneApplication.getInstance(), "token", token);
        this.token = token;
    }

    public String getToken() {
        // An empty string is returned while logged out, even if a token is stored. Once loaded,
        // the token is cached; if the store returns null, it is read again on the next call.
        if (isLogin()) {
            if (token == null){
                token = SPUtils.getString(QZoneApplication.getInstance(), "token");
            }
            return token;
        }
        return "";
    }

    public boolean isSelf(String uid) {
        // False whenever the isLogin flag is off, even for an empty uid; otherwise uid must equal
        // the current user's uid.
        return isLogin && TextUtils.equals(getUid(), uid);
    }

    public Feedback getFeedback() {
        if (null == feedback) {
            // Same lazy-load rule, using the feedBack key that setFeedBack writes.
            String temp= SPUtils.getString(QZoneApplication.getInstance(), "feedBack");
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(temp)) {
                feedback = gson.fromJson(temp, Feedback.class);
            }
        }
        return feedback;
    }

    public void setFeedBack(Feedback feedback) {
        // A null feedback is ignored and the stored value is kept.
        if (null != feedback) {
            Gson gson = new Gson();
            String fb = gson.toJson(feedback);
            SPUtils.put(QZoneApplication.getInstance(), "feedBack", fb);
            this.feedback = feedback;
        }
    }

    /**
     * 保存热门关键字
     */
    public void saveHotKeyword(List<SearchKeyword> hotKeyword){
        // Only saved, with no in-memory copy, so getHotKeyword parses the store on every call.
        Gson gson = new Gson();
        String userStr = gson.toJson(hotKeyword);
        SPUtils.put(QZoneApplication.getInstance(), "hotKeyword",userStr);
    }

    /**
     * 返回存储的热门关键字
     */
    public List<SearchKeyword> getHotKeyword(){
        // Starts as an empty list, so when nothing is stored the caller gets an empty list rather
        // than null.
        List<SearchKeyword> hotKeys = new ArrayList<>();
        Gson gson = new Gson();
        String temp = SPUtils.getString(QZoneApplication.getInstance(), "hotKeyword");
        if (!TextUtils.isEmpty(temp)) {
            Type type = new TypeToken<List<SearchKeyword>>(){}.getType();
            hotKeys = gson.fromJson(temp, type);
        }
        return hotKeys;
    }
}
