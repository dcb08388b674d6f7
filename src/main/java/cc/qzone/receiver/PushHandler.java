/*
 * Turns push payloads into navigation. handleMessage treats BADGE_WHAT as a launcher badge count
 * carried in arg1 and JUMP_WHAT as a QZonePushMessage whose content is a link. Links that begin
 * with QZONE_INTENT are matched by path substring to a screen, one of the get*Id helpers cuts the
 * id out of the query text, and ARouter opens that route; any other link opens the web route.
 * handleUrlMessage takes the same two codes but hands the link to the system as an Intent instead
 * of routing it. In both, a message with empty content sends the user to the home screen.
 */
package cc.qzone.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushHandler extends Handler {

    public static final String PUT_TYPE_ZT = "www.app-host.example/zt";
    public static final String PUT_TYPE_APK = "www.app-host.example/app/";
    public static final String PUT_TYPE_USER = "www.app-host.example/u";
    public static final String PUT_TYPE_INFO = "www.app-host.example/info";
    public static final String PUT_TYPE_PIC = "www.app-host.example/haokan";
    public static final String PUT_TYPE_AVATAR = "www.app-host.example/qqtouxiang";
    public static final String PUT_TYPE_NAME = "www.app-host.example/wangming";
    public static final String PUT_TYPE_GROUP = "www.app-host.example/qqfenzu";
    public static final String PUT_TYPE_SKIN = "www.app-host.example/skin";
    public static final String PUT_TYPE_DISCUSS = "app-host.example/default";
    public static final String PUT_TYPE_SIGN = "www.app-host.example/qianming";

    public static final String ZT_TYPE_SKIN = "skin";
    public static final String ZT_TYPE_PIC = "haokan";
    public static final String ZT_TYPE_GROUP = "qqfenzu";
    public static final String ZT_TYPE_AVATAR = "qqtouxiang";
    public static final String ZT_TYPE_NAME = "wangming";
    public static final String ZT_TYPE_SIGN = "qianming";


    /**
     * Required prefix for a link to count as in-app; the path constants below are then searched
     * for anywhere in the link, not only right after this prefix.
     */
    public static final String QZONE_INTENT = "qzone://www.app-host.example";
    public static final String QZONE_PUBLISH_INTENT = "/feed/publish";
    public static final String QZONE_FEED_INFO_INTENT = "/feed/feed_info";
    public static final String QZONE_USER_INFO_INTENT = "/user/user_profile_info";
    public static final String QZONE_COMMENT_INTENT = "/comment/comment_info";
    public static final String QZONE_FEEDTAG_INFO_INTENT = "/feed_tag/feed_tag_info";

    /**
     * Message codes read from msg.what by both handlers; any other code falls through the switch
     * and is ignored.
     */
    public static final int BADGE_WHAT = 1;
    public static final int JUMP_WHAT = 2;
    /**
     * Query key for the feed id; getFeedId looks for it followed by '='.
     */
    public static final String QZONE_FEED_INFO_INTENT_QUERY_FEEDID = "feed_id";


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BADGE_WHAT:
                // arg1 carries the badge number for the app icon.
                ShortcutBadger.applyCount(QZoneApplication.getInstance(), msg.arg1);
                break;
            case JUMP_WHAT:
                // A null obj does nothing at all, not even the home-screen fallback; a non-null
                // obj must be a QZonePushMessage or the cast throws ClassCastException.
                if (msg.obj != null) {
                    QZonePushMessage qZonePushMessage = (QZonePushMessage) msg.obj;
                    if (!TextUtils.isEmpty(qZonePushMessage.getContent())) {
                        String url = qZonePushMessage.getContent();
                        Log.i("qzone", "url：" + url);
                        if (isQZoneBusiness(url)) {
                            // Checked in this order and the first substring hit wins; an in-app
                            // link that matches none of the five paths opens nothing.
                            if (url.contains(QZONE_PUBLISH_INTENT)) {
                                toPublish(url);
                            } else if (url.contains(QZONE_COMMENT_INTENT)) {
                                toComment(url);
                            } else if (url.contains(QZONE_FEED_INFO_INTENT)) {
                                toFeedDetail(url);
                            } else if (url.contains(QZONE_FEEDTAG_INFO_INTENT)) {
                                toFeedtagDetail(url);
                            } else if (url.contains(QZONE_USER_INFO_INTENT)) {
                                toUser(url);
                            }
                        } else {
                            // Any link without the in-app prefix, whatever its scheme, goes to the
                            // web screen unchanged.
                            toUrl(url);
                        }

                    } else {
                        HomeActivity.startHomeActivity(QZoneApplication.getInstance());
                    }
                }
                break;
        }
    }


    /**
     * 通过 Intent 打开推送内容中的链接，无法打开时回到首页
     */
    public void handleUrlMessage(Context context, Message msg) {
        switch (msg.what) {
            case BADGE_WHAT:
                ShortcutBadger.applyCount(QZoneApplication.getInstance(), msg.arg1);
                break;
            case JUMP_WHAT:
                if (msg.obj != null) {
                    QZonePushMessage qZonePushMessage = (QZonePushMessage) msg.obj;
                    if (!TextUtils.isEmpty(qZonePushMessage.getContent())) {
                        Uri uri = Uri.parse(qZonePushMessage.getContent());
                        // The action is the custom string JUMP with the link as data;
                        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity from a
                        // non-Activity Context requires it.
                        Intent it = new Intent("JUMP", uri);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The intent is started only when CommUtils.checkUrlScheme accepts it;
                        // otherwise home is shown, just as for empty content.
                        if (CommUtils.checkUrlScheme(it)) {
                            context.startActivity(it);
                        } else {
                            HomeActivity.startHomeActivity(QZoneApplication.getInstance());
                        }
                    } else {
                        HomeActivity.startHomeActivity(QZoneApplication.getInstance());
                    }
                }
                break;
        }
    }

    private void toPublish(String url) {
        // Tags are parsed before the login check, and a logged-out user gets the login screen with
        // the parsed tags dropped; the cast holds because getPublishFeedTag builds an ArrayList,
        // which withSerializable accepts.
        ArrayList<FeedTag> list = (ArrayList) getPublishFeedTag(url);
        if (UserManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/base/release").withSerializable("feed_tags", list).navigation();
        } else {
            ARouter.getInstance().build("/base/logReg").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        }
    }


    private void toComment(String url) {
        // An empty id skips navigation silently; the same holds in the feed, tag and user variants
        // below.
        String commentId = getCommentId(url);
        if (!TextUtils.isEmpty(commentId)) {
            ARouter.getInstance().build("/base/feedDetail/comment").withString("commentId", commentId).withBoolean("isInput", false).navigation();
        }

    }

    private void toFeedDetail(String url) {
        String feedid = getFeedId(url);
        if (!TextUtils.isEmpty(feedid)) {
            ARouter.getInstance().build("/base/feedDetail").withString("feedid", feedid).withBoolean("isScrollComment", false).withBoolean("isShowEdit", false).navigation();
        }
    }

    private void toFeedtagDetail(String url) {
        String feedTagId = getFeedTagId(url);
        if (!TextUtils.isEmpty(feedTagId)) {
            ARouter.getInstance().build("/feedtag/detail").withString("feedTagId", feedTagId).navigation();
        }
    }

    private void toUser(String url) {
        String uid = getUserId(url);
        if (!TextUtils.isEmpty(uid)) {
            Log.i("qzone", "toUser Start");
            ARouter.getInstance().build("/base/personal").withString("uid", uid).navigation();
            Log.i("qzone", "toUser End");
        }

    }

    private void toUrl(String url) {
        ARouter.getInstance().build("/base/qzoneWeb").withString("url", url).navigation();
    }

    public static boolean isQZoneBusiness(String url) {
        // In effect a starts-with test: QZONE_INTENT + "/feed/feed_info?feed_id=7" gives true,
        // while an http link or one carrying the prefix later in the text gives false; null or
        // empty gives false.
        return !TextUtils.isEmpty(url) && url.contains(QZONE_INTENT) && url.indexOf(QZONE_INTENT) == 0;
    }

    /**
     * Takes everything after the first "uid=" up to the next "&" or the end of the string.
     * "...?uid=42&x=1" gives "42".
     */
    private String getUserId(String url) {
        String str1 = "uid=";
        int index = url.indexOf(str1);
        if (index < 0) {
            // A missing key gives an empty string, which toUser treats as nothing to open.
            return "";
        }
        String userId = url.substring(index + str1.length());
        int end = userId.indexOf('&');
        if (end >= 0) {
            userId = userId.substring(0, end);
        }
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return "";
    }

    private String getFeedId(String url) {
        String str1 = QZONE_FEED_INFO_INTENT_QUERY_FEEDID + "=";
        int index = url.indexOf(str1);
        if (index < 0) {
            return "";
        }
        String feedId = url.substring(index + str1.length());
        // The same cut as getUserId: "?feed_id=9&from=push" gives "9".
        int end = feedId.indexOf('&');
        if (end >= 0) {
            feedId = feedId.substring(0, end);
        }
        Log.i("000", "～～feedId～～～" + feedId);
        if (!TextUtils.isEmpty(feedId)) {

            return feedId;
        }
        return "";
    }

    private String getCommentId(String url) {
        String str1 = "comment_id" + "=";
        int index = url.indexOf(str1);
        if (index < 0) {
            return "";
        }
        // Nothing is cut at '&' here, unlike the user and feed ids, so "comment_id=5&x=1" returns
        // "5&x=1".
        String commentId = url.substring(index + str1.length());
        if (!TextUtils.isEmpty(commentId)) {
            return commentId;
        }
        return "";
    }

    private String getFeedTagId(String url) {
        String str1 = "feed_tag_id" + "=";
        int index = url.indexOf(str1);
        if (index < 0) {
            return "";
        }
        // This value also runs to the end of the link, so it stands alone only when feed_tag_id=
        // is the last parameter.
        String feedtag_id = url.substring(index + str1.length());
        if (!TextUtils.isEmpty(feedtag_id)) {
            return feedtag_id;
        }
        return "";
    }

    /**
     * Reads "feed_tag[]=A|B" up to the next "&", decoded. "feed_tag[]=12|Fun" yields one FeedTag("12",
     * "Fun"). No "|" or more than one gives an empty list, and "12|" also does, since split drops
     * the trailing empty part.
     */
    private List<FeedTag> getPublishFeedTag(String url) {
        List<FeedTag> list = new ArrayList<>();
        String str1 = "feed_tag[]=";
        int index = url.indexOf(str1);
        String s = url.substring(index + str1.length());
        int end = s.indexOf('&');
        if (end >= 0) {
            s = s.substring(0, end);
        }
        // Decoding happens after the '&' cut, so an encoded %26 inside the value survives as '&',
        // while %7C turns into the '|' separator: "12%7CFun" becomes "12|Fun".
        s = Uri.decode(s);
        if (s.indexOf("|") > -1) {
            // split takes a regex, in which a bare '|' means alternation, so it is escaped to
            // split on the literal bar.
            String[] split = s.split("\\|");
            if (split.length == 2) {
                list.add(new FeedTag(split[0], split[1]));
            }
        }
        return list;
    }

}
