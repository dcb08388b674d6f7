/*
 * Shows a shareable card for a comment or reply, a feedback entry, a profile or a feed post, and
 * lets the user save it to the gallery or send it through a bottom share sheet. setLayoutID
 * injects the router extras and picks one of four layouts from shareType. initView draws a
 * fallback QR code and then fills the card from shareCardBean for comment and feed cards. Sticky
 * ShareCommentEvent and ShareFeedbackEvent handlers fill the same views and then remove their
 * event. Saving and sharing both capture the card container as a bitmap.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.FeedShareCardAdapter;
import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.bean.FeedbackBean;
import cc.qzone.bean.ShareBean;
import cc.qzone.bean.SimpleUserBean;
import cc.qzone.bean.comment.ElementComment;
import cc.qzone.bean.config.ShareCardBean;
import cc.qzone.bean.element.base.BaseElement;
import cc.qzone.bean.feed.BaseFeed;
import cc.qzone.bean.feed.Feed;
import cc.qzone.bean.feed.FeedComment;
import cc.qzone.bean.feed.FeedCommentReply;
import cc.qzone.event.ShareCommentEvent;
import cc.qzone.event.ShareFeedbackEvent;
import cc.qzone.helper.ShareHelper;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.EncodingHandler;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.zxing.WriterException;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/shareCard")
public class ShareCardActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.civ_portrait)
    CircleImageView civPortrait;
    @BindView(R.id.cl_container)
    View clContainer;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_label)
    TextView tvLabel;

    /**
     * Chooses both the layout and the fill path; when the extra is missing it stays 0, which is
     * COMMENT_TYPE.
     */
    @Autowired
    int shareType;

    /**
     * Values of shareType. Any other value falls back to the comment layout in setLayoutID and
     * gets nothing filled from shareCardBean in initView.
     */
    public static final int COMMENT_TYPE = 0;
    public static final int FEEDBACK_TYPE = 1;
    public static final int PERSONAL_TYPE = 2;
    public static final int FEED_TYPE = 3;


    /**
     * Holds the view the adapter builds for a feed card; it is placed alone inside the
     * fl_feed_view flow layout.
     */
    private View feedView;

    /**
     * Kept from the sticky events after those events are removed from the bus.
     */
    FeedbackBean feedbackBean;

    ElementComment comment;
    BaseElement element;

    /**
     * Looked up with findViewById only when shareType is not FEED_TYPE, so they stay null for feed
     * cards.
     */
    TextView contentTv;
    ImageView imgSharePic;
    TextView tvShareContent;

    @Autowired
    ShareCardBean shareCardBean;


    /**
     * Built on the first share click and reused for later ones.
     */
    public BaseDialog mBottomDialog;
    /**
     * Latest card snapshot; the share dialog's listener reads it when a platform is picked.
     */
    private Bitmap mShareBitmap;
    private FeedShareCardAdapter shareCardAdapter;

    @Override
    protected int setLayoutID() {
        // Injection has to happen before the branches below, because the layout choice depends on
        // the injected shareType.
        ARouter.getInstance().inject(this);
        int layoutId = R.layout.activity_share_card_comment;
        // For example, shareType 1 selects the feedback layout and 3 the feed layout, while 0 or
        // an unknown value keeps the comment layout set just above.
        if (shareType == FEEDBACK_TYPE)
            layoutId = R.layout.activity_share_card_feedback;
        else if (shareType == PERSONAL_TYPE)
            layoutId = R.layout.activity_share_card_personal;
        else if (shareType == COMMENT_TYPE)
            layoutId = R.layout.activity_share_card_comment;
        else if (shareType == FEED_TYPE)
            layoutId = R.layout.activity_share_card_feed;
        return layoutId;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // FEED_TYPE dereferences this bean, so its callers must pass it as a Serializable extra; a
        // comment card without it is filled by the sticky comment event alone.
        shareCardBean = (ShareCardBean) getIntent().getSerializableExtra("shareCardBean");

        tvBarTitle.setText("分享卡片");
        if (shareType != FEED_TYPE) {
            contentTv = findViewById(R.id.tv_content);
            imgSharePic = findViewById(R.id.img_share_pic);
            tvShareContent = findViewById(R.id.tv_share_content);
        }
        // QR side length in pixels, converted from 100 dp.
        int QR_WIDTH = UiUtils.dip2px(this, 100);
        try {
            // Gives the card a fallback code; the comment and feed branches below may replace it.
            // A WriterException leaves the image view as it was, and only the stack trace is
            // printed.
            Bitmap b = EncodingHandler.createQRCode("http://www.app-site.example", QR_WIDTH);
            imgCode.setImageBitmap(b);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Registering after the views are looked up matters because sticky events are delivered
        // during registration, and their handlers write to contentTv and the other views.
        EventBus.getDefault().register(this);

        if (shareType == COMMENT_TYPE && shareCardBean != null) {
            // The two instanceof checks are independent; a share bean that is neither a
            // FeedComment nor a FeedCommentReply leaves name, avatar and content as the layout
            // shows them.
            if (shareCardBean.getShareBean() instanceof FeedComment) {
                tvLabel.setText("发布了一条评论");
                FeedComment feedComment = (FeedComment) shareCardBean.getShareBean();
                tvName.setText(feedComment.getFromUser().getName());
                // A user with is_vip equal to 1 gets the primary colour for their name; any other
                // value gets the plain text colour.
                tvName.setTextColor(ContextCompat.getColor(this, feedComment.getFromUser().getIs_vip() == 1 ? R.color.colorPrimary : R.color.black_color_text));
                CommUtils.setAvatarUrl(this, civPortrait, feedComment.getFromUser().getAvatar());
                contentTv.setText(SpanStringUtils.getEmotionContent(this, contentTv, feedComment.getContent()));
            }
            if (shareCardBean.getShareBean() instanceof FeedCommentReply) {
                tvLabel.setText("发布了一条回复");
                FeedCommentReply reply = (FeedCommentReply) shareCardBean.getShareBean();
                tvName.setText(reply.getFromUser().getName());
                tvName.setTextColor(ContextCompat.getColor(this, reply.getFromUser().getIs_vip() == 1 ? R.color.colorPrimary : R.color.black_color_text));
                CommUtils.setAvatarUrl(this, civPortrait, reply.getFromUser().getAvatar());
                contentTv.setText(SpanStringUtils.getEmotionContent(this, contentTv, reply.getContent()));
            }

            // The parent feed supplies the preview image, the title and the QR target; a parent of
            // any other type leaves these untouched.
            if (shareCardBean.getParentBean() instanceof Feed) {
                Feed feed = (Feed) shareCardBean.getParentBean();
                // Default preview image, replaced only when the media matching the feed's item
                // type has a URL. For example, item type 2 with an empty video image_url keeps
                // this icon.
                String imgUrl = "http://v2.app-site.example/icon_60pt@3x.png";
                // item types: 1 image, 2 video, 3 audio, 4 link
                switch (feed.getItemType()) {
                    case 1:
                        if (feed.getImage() != null && feed.getImage().size() > 0)
                            imgUrl = feed.getImage().get(0).getImage_url();

                        break;
                    case 2:
                        if (feed.getVideo() != null && !TextUtils.isEmpty(feed.getVideo().getImage_url()))
                            imgUrl = feed.getVideo().getImage_url();
                        break;
                    case 3:
                        if (feed.getAudio() != null && feed.getAudio() != null && !TextUtils.isEmpty(feed.getAudio().getImage_url()))
                            imgUrl = feed.getAudio().getImage_url();
                        break;
                    case 4:
                        if (feed.getLink() != null && !TextUtils.isEmpty(feed.getLink().getImage_url()))
                            imgUrl = feed.getLink().getImage_url();
                        break;
                    default:
                        break;
                }
                // DiskCacheStrategy.ALL caches both the downloaded image and the transformed one;
                // the rounding comes from CommUtils.createRoundRequestOptions with 4.
                Glide.with(this).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(CommUtils.createRoundRequestOptions(this, 4)).into(imgSharePic);
                tvShareContent.setText(SpanStringUtils.getEmotionContent(this, tvShareContent, feed.getTitle()));
                try {
                    // QR target priority comes from the order of assignments: the feed's share
                    // URL, then the configured download URL, then the site address.
                    String codeUrl = "http://www.app-site.example";
                    if (!TextUtils.isEmpty(UserManager.getInstance().getConfigData().getDownload_url()))
                        codeUrl = UserManager.getInstance().getConfigData().getDownload_url();
                    if (!TextUtils.isEmpty(feed.getShareUrl()))
                        codeUrl = feed.getShareUrl();
                    Bitmap b = EncodingHandler.createQRCode(codeUrl, QR_WIDTH);
                    imgCode.setImageBitmap(b);
                } catch (WriterException e) {
                    e.printStackTrace();
                }


            }
        } else if (shareType == FEED_TYPE) {
            // A BaseFeed that is not a Feed still creates the adapter but fills nothing, because
            // feed stays null.
            if (shareCardBean.getShareBean() instanceof BaseFeed) {
                shareCardAdapter = new FeedShareCardAdapter(this, this);
                Feed feed = null;
                if (shareCardBean.getShareBean() instanceof Feed) {
                    feed = (Feed) shareCardBean.getShareBean();
                }
                if (feed != null) {
                    tvLabel.setText("发布了一条动态");
                    tvName.setText(feed.getUserInfo().getName());
                    tvName.setTextColor(ContextCompat.getColor(this, feed.getUserInfo().getIs_vip() == 1 ? R.color.colorPrimary : R.color.black_color_text));
                    CommUtils.setAvatarUrl(this, civPortrait, feed.getUserInfo().getAvatar());
                    // The adapter turns the feed into one view, and the flow layout is cleared
                    // first so it holds only that view.
                    feedView = shareCardAdapter.convert(feed);
                    FlowLayout flFeedView = (FlowLayout) findViewById(R.id.fl_feed_view);
                    flFeedView.removeAllViews();
                    flFeedView.addView(feedView);

                    try {
                        String codeUrl = "http://www.app-site.example";
                        if (!TextUtils.isEmpty(UserManager.getInstance().getConfigData().getDownload_url()))
                            codeUrl = UserManager.getInstance().getConfigData().getDownload_url();
                        if (!TextUtils.isEmpty(feed.getShareUrl()))
                            codeUrl = feed.getShareUrl();
                        Bitmap b = EncodingHandler.createQRCode(codeUrl, QR_WIDTH);
                        imgCode.setImageBitmap(b);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                }
            }


        }
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick({R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        // The snapshot is retaken on every click, so the saved or shared image matches what is
        // currently on screen; a null result makes save do nothing.
        Bitmap bitmap = ToolUtil.getCacheBitmapFromView(clContainer);
        switch (view.getId()) {
            case R.id.tv_save:
                if (null != bitmap) {
                    // saveImageToGallery returns a boolean that picks between the success toast
                    // and the failure toast.
                    if (ImgUtils.saveImageToGallery(this, bitmap)) {
                        Toasty.normal(this, "保存成功").show();
                    } else {
                        Toasty.normal(this, "保存失败").show();
                    }
                }
                break;
            case R.id.tv_share:
                // The dialog is built once. Its listener reads the snapshot taken on the latest
                // share click.
                mShareBitmap = bitmap;
                if (mBottomDialog == null) {
                    mBottomDialog = new BaseDialog.Builder(this)
                            .setContentViewID(R.layout.dialog_shareimg_bottom)
                            .setFillWidth(true)
                            .setDPMargin(5, 0, 5, 0)
                            .setOnClick(R.id.pop_bottom_share_circle,
                                    R.id.pop_bottom_share_friend,
                                    R.id.pop_bottom_share_QQ,
                                    R.id.pop_bottom_share_QZone,
                                    R.id.pop_bottom_share_weibo,
                                    R.id.share_close)
                            .setGravity(Gravity.BOTTOM)
                            .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog myDialog, View view) {
                                    // Dismissed first for every button, close included, so the
                                    // sheet goes away before any share starts.
                                    if (myDialog != null && myDialog.isShowing()) {
                                        myDialog.dismiss();
                                    }
                                    // The image and its thumbnail both wrap the same snapshot.
                                    final UMImage image = new UMImage(ShareCardActivity.this, mShareBitmap);

                                    final UMImage imgtitle = new UMImage(ShareCardActivity.this, mShareBitmap);


                                    image.setThumb(imgtitle);
                                    // The action starts with WeChat as its platform, and each case
                                    // below sets its own platform before sharing. Only errors
                                    // produce a toast, and that toast uses the application context
                                    // rather than this activity.
                                    final ShareAction action = new ShareAction(ShareCardActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(new UMShareListener() {

                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Toasty.normal(QZoneApplication.getInstance(), "啊哦，分享失败了").show();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                        }
                                    });
                                    // share_close and any unknown id only close the sheet; no
                                    // share runs.
                                    switch (view.getId()) {
                                        case R.id.share_close:
                                            break;
                                        case R.id.pop_bottom_share_friend:
                                            // Registers the app with the WeChat SDK before a
                                            // friend share.
                                            WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
                                            action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                                            break;
                                        case R.id.pop_bottom_share_circle:
                                            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                                            break;
                                        case R.id.pop_bottom_share_QQ:
                                            action.setPlatform(SHARE_MEDIA.QQ).share();
                                            break;
                                        case R.id.pop_bottom_share_QZone:
                                            action.setPlatform(SHARE_MEDIA.QZONE).share();
                                            break;
                                        case R.id.pop_bottom_share_weibo:
                                            action.setPlatform(SHARE_MEDIA.SINA).share();
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }).create();
                }
                // Shown on every share click, whether the dialog was just built or is being
                // reused.
                mBottomDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sticky, so a ShareCommentEvent posted before this activity registers is still delivered;
     * MAIN keeps the view updates on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShareCommentEvent(ShareCommentEvent event) {
        comment = event.comment;
        element = event.element;
        // Without user info, the name and avatar are skipped but the rest of the card is still
        // filled.
        SimpleUserBean simpleUserBean = comment.getUser_info();
        if (simpleUserBean != null) {
            tvName.setText(simpleUserBean.getUser_name());
            tvName.setTextColor(ContextCompat.getColor(this, simpleUserBean.getIs_vip() == 1 ? R.color.colorPrimary : R.color.title_color));
            CommUtils.setAvatarUrl(this, civPortrait, simpleUserBean.getUser_avatar());
        }
        // This path draws an 88 dp code, replacing the 100 dp one from initView.
        int QR_WIDTH = UiUtils.dip2px(this, 88);
        try {
            // Uses the element's share URL when it is not empty, otherwise the site address.
            Bitmap b = EncodingHandler.createQRCode(TextUtils.isEmpty(element.getShare_url()) ? "http://www.app-site.example" : element.getShare_url(), QR_WIDTH);
            imgCode.setImageBitmap(b);

            // The preview image and title come from ShareHelper; because they sit in the same try
            // block, a WriterException above skips them too.
            ShareBean bean = ShareHelper.getShareBeanByElement(element);
            Glide.with(this).load(bean.getImgUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(CommUtils.createRoundRequestOptions(this, 4))
                    .into(imgSharePic);
            tvShareContent.setText(bean.getTitle());
        } catch (WriterException e) {
            e.printStackTrace();
        }
        contentTv.setText(SpanStringUtils.getEmotionContent(this, contentTv, comment.getMessage()));
        // Removing the event stops it from being delivered again to a later sticky subscriber,
        // such as the next share card.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onShareFeedbackEvent(ShareFeedbackEvent event) {
        feedbackBean = event.feedbackBean;
        // As with comments, missing user info skips only the name and avatar.
        SimpleUserBean simpleUserBean = feedbackBean.getUser_info();
        if (simpleUserBean != null) {
            tvName.setText(simpleUserBean.getUser_name());
            tvName.setTextColor(ContextCompat.getColor(this, simpleUserBean.getIs_vip() == 1 ? R.color.colorPrimary : R.color.title_color));
            CommUtils.setAvatarUrl(this, civPortrait, simpleUserBean.getUser_avatar());
        }
        int QR_WIDTH = UiUtils.dip2px(this, 88);
        try {
            // Feedback cards point to the fixed feedback page, whatever the entry's content.
            Bitmap b = EncodingHandler.createQRCode("http://www.app-site.example/about/feedback/", QR_WIDTH);
            imgCode.setImageBitmap(b);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        contentTv.setText(SpanStringUtils.getEmotionContent(this, contentTv, feedbackBean.getMessage()));
        // Removed for the same reason as the comment event, so the feedback is not replayed to a
        // later card.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows that return through an activity
        // result can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
