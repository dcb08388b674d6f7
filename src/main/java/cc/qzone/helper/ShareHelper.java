package cc.qzone.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cc.qzone.bean.ShareBean;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.presenter.FeedVotePresenter;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

/**
 * Sharing to WeChat, QQ and Weibo through Umeng.
 */
public class ShareHelper {

    /**
     * Registers the app's keys of each share platform; called once from the Application.
     */
    public static void init(Context context) {
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        UMShareAPI.get(context);
    }

    // ---- sharing ----

    private static final String APP_URL = "http://www.lepark.example/";
    private static final String APP_ICON = "http://v2.lepark.example/icon_60pt@3x.png";
    private static final String[] PLATFORM_NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(ShareBean bean) {
        share(bean, false);
    }

    /**
     * Lets the user pick a platform and shares the bean there; with reportShare a finished share is
     * posted as a FeedVoteEvent of type share (the lists then count it on the shared feed).
     */
    public void share(final ShareBean bean, final boolean reportShare) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PLATFORM_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareTo(PLATFORMS[which], bean, reportShare);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void shareTo(SHARE_MEDIA platform, final ShareBean bean, final boolean reportShare) {
        new ShareAction(activity).setPlatform(platform)
                .withMedia(new UMWeb(bean.getUrl(), bean.getTitle(), bean.getDescription(),
                        new UMImage(activity, bean.getImageUrl() == null ? APP_ICON : bean.getImageUrl())))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Toasty.normal(activity, "分享成功").show();
                        if (reportShare) {
                            EventBus.getDefault().post(new FeedVotePresenter.FeedVoteEvent(FeedVotePresenter.FeedVoteEvent.VOTE_TYPE_SHARE, true, true, "", bean));
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toasty.normal(activity, "分享失败").show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toasty.normal(activity, "取消分享").show();
                    }
                }).share();
    }

    /**
     * A feed as a share (type feed): its link, its text as title, its first picture or its author's
     * avatar.
     */
    public static ShareBean getShareBeanByFeed(Feed feed) {
        String image = feed.getImage() != null && !feed.getImage().isEmpty() ? feed.getImage().get(0).getImage_url()
                : feed.getUser_info() != null ? feed.getUser_info().getAvatar() : APP_ICON;
        String text = TextUtils.isEmpty(feed.getText()) ? "Q友乐园的动态" : feed.getText();
        return new ShareBean(feed.getShare_url(), text.length() > 30 ? text.substring(0, 30) : text, image, text, ShareBean.SHARE_TYPE_FEED, feed);
    }

    /**
     * The feed of the detail page as a share; the same as the list's.
     */
    public static ShareBean getShareBeanByFeedDetail(Feed feed) {
        return getShareBeanByFeed(feed);
    }

    /**
     * An element (avatar, picture, name...) as a share.
     */
    public static ShareBean getShareBeanByElement(BaseElement element) {
        String image = element.getUser_info() != null ? element.getUser_info().getUser_avatar() : APP_ICON;
        return new ShareBean(element.getShare_url(), "Q友乐园", image, "我在Q友乐园发现了好东西");
    }

    /**
     * A feed's audio as a share.
     */
    public static ShareBean getShareBeanByAudio(AudioData audio) {
        String url = TextUtils.isEmpty(audio.getQury_url()) ? audio.getLink() : audio.getQury_url();
        return new ShareBean(url, audio.getTitle(), audio.getImage_url(), audio.getDescription());
    }

    // ---- sharing a user ----

    /**
     * Shares the bean straight to the platform given (no picking).
     */
    public void shareWhithShareBean(SHARE_MEDIA platform, ShareBean bean) {
        shareTo(platform, bean, false);
    }

    /**
     * A user as a share (the invitation of the add-friend screen): their page, name and avatar.
     */
    public static ShareBean getShareBeanByUser(UserInfo user) {
        String url = TextUtils.isEmpty(user.getShare_url()) ? APP_URL : user.getShare_url();
        return new ShareBean(url, user.getName() + "邀请你来Q友乐园", TextUtils.isEmpty(user.getAvatar()) ? APP_ICON : user.getAvatar(), "快来乐园找我吧");
    }

    /**
     * The app itself as a share.
     */
    public static ShareBean getShareBeanByApp() {
        return new ShareBean(APP_URL, "Q友乐园", APP_ICON, "感谢乐园让我们相遇");
    }

    // ---- sharing a feed tag ----

    /**
     * A feed tag as a share: its page, its name and cover, its intro.
     */
    public static ShareBean getShareBeanByFeedTag(FeedTag feedTag) {
        String url = TextUtils.isEmpty(feedTag.getShare_url()) ? APP_URL : feedTag.getShare_url();
        String image = TextUtils.isEmpty(feedTag.getImage_url()) ? APP_ICON : feedTag.getImage_url();
        return new ShareBean(url, "#" + feedTag.getName(), image, feedTag.getIntro());
    }
}
