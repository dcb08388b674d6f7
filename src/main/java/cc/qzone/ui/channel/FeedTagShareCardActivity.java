/*
 * Shows a shareable card for a feed tag and lets the user change its background, save it to the
 * gallery or send it to social platforms. initView fills in the tag's cover image, name, follower
 * text and description, then draws a QR code of the tag's share link. The download and share
 * buttons first capture the card view as a bitmap. The save path and the share dialog both work
 * from that shared bitmap field. The share dialog is built once and reused, and activity results
 * are passed on to the share SDK so it can finish its flows.
 */
package cc.qzone.ui.channel;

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
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.EncodingHandler;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.WriterException;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router under this path, which is how other screens open it.
 */
@Route(path = "/base/feedtag/shareCard")
public class FeedTagShareCardActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView ivBack;

    @BindView(R.id.img_change_bg)
    ImageView ivChangeBg;

    @BindView(R.id.img_download)
    ImageView ivDownload;

    @BindView(R.id.img_share)
    ImageView ivShare;

    @BindView(R.id.iv_feed_tag_cover)
    ImageView feedtagCover;

    @BindView(R.id.tv_feedTag_name)
    TextView tvFeetagName;

    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;

    @BindView(R.id.tv_tag_des)
    TextView tvDes;

    @BindView(R.id.iv_tag_qrcode)
    ImageView appQRCode;


    /**
     * May be filled by the router's autowiring, but initView replaces it with the "feed_tag"
     * serializable extra.
     */
    @Autowired
    FeedTag feedTagData;

    @BindView(R.id.ll_share_card)
    View shareCard;

    /**
     * A snapshot of shareCard taken on each download or share click. The share dialog reads it
     * when a platform is tapped.
     */
    Bitmap bitmap;

    /**
     * Index into bgs of the current background. It starts at the first drawable.
     */
    private int selectBg = 0;

    List<Integer> bgs = new ArrayList<>();

    public BaseDialog mBottomDialog;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_feedtag_share_card;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // If the "feed_tag" extra is absent this sets the field to null, and the card text, image
        // and QR code are then left unfilled.
        feedTagData = (FeedTag) getIntent().getSerializableExtra("feed_tag");
        bgs.add(R.drawable.bg_share_card_1);
        bgs.add(R.drawable.bg_share_card_2);
        bgs.add(R.drawable.bg_share_card_3);
        bgs.add(R.drawable.bg_share_card_4);
        bgs.add(R.drawable.bg_share_card_5);
        // The background is applied even when no tag data is present.
        setCardBg();
        if (feedTagData != null) {
            initFeedTag();
            Bitmap qrcode;
            // The QR bitmap is 200dp square, converted to pixels for the current screen density.
            int size = UiUtils.dip2px(this, 200f);
            try {
                if (!TextUtils.isEmpty(feedTagData.getShare_url())) {
                    // Encodes the tag's share link. When the link is empty, a fixed default
                    // address is encoded instead.
                    qrcode = EncodingHandler.createQRCode(feedTagData.getShare_url(), size);
                    appQRCode.setImageBitmap(qrcode);
                } else {
                    qrcode = EncodingHandler.createQRCode("http://www.tagcard.example", size);
                    appQRCode.setImageBitmap(qrcode);
                }

            } catch (WriterException e) {
                e.printStackTrace();
            }


        }
    }

    private void initFeedTag() {
        CommUtils.setImageUrl(this, feedtagCover, feedTagData.getImage_url(), 3);
        tvFeetagName.setText("# " + feedTagData.getName());
        // A null or empty count, or the exact string "0", shows the "nobody follows yet" text. Any
        // other string is shown inside "X people already follow".
        if (!TextUtils.isEmpty(feedTagData.getFollowed_total_count()) && !TextUtils.equals("0", feedTagData.getFollowed_total_count())) {
            tvFollowCount.setText("已有" + feedTagData.getFollowed_total_count() + "人关注");
        } else {
            tvFollowCount.setText("目前还没有人关注");
        }
        if (!TextUtils.isEmpty(feedTagData.getIntro())) {
            tvDes.setText(feedTagData.getIntro());
        } else {
            tvDes.setText(feedTagData.getIntro());
        }
    }

    @OnClick({R.id.img_back, R.id.img_change_bg, R.id.img_download, R.id.img_share})
    public void onClick(View view) {
        // Handles only the four buttons listed in the annotation, which the view binding wires to
        // this method.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_change_bg:

                changeCardBg();
                break;
            case R.id.img_download:
                // The card is captured at click time, so the saved image shows the background that
                // is currently selected.
                bitmap = ToolUtil.getCacheBitmapFromView(shareCard);
                loadCard();
                break;
            case R.id.img_share:
                bitmap = ToolUtil.getCacheBitmapFromView(shareCard);
                showShareDialog();
                break;
        }

    }

    private void changeCardBg() {
        // Cycles through bgs. With five backgrounds, an index of 0 to 3 moves one step forward,
        // and 4 wraps back to 0.
        if (selectBg < bgs.size() - 1) {
            selectBg++;
        } else {
            selectBg = 0;
        }
        setCardBg();

    }

    private void setCardBg() {
        // Guards the lookup so an empty list does not throw.
        if (selectBg < bgs.size()) {
            shareCard.setBackground(ContextCompat.getDrawable(this, bgs.get(selectBg)));
        }
    }

    private void loadCard() {
        // Does nothing when the capture returned null. Otherwise a toast reports whether saving to
        // the gallery succeeded or failed.
        if (bitmap != null) {
            boolean isSave = ImgUtils.saveImageToGallery(this, bitmap);
            if (isSave) {
                Toasty.normal(this, "保存成功").show();
            } else {
                Toasty.normal(this, "保存失败").show();
            }
        }
    }

    private void showShareDialog() {
        // The dialog is built on first use and kept. Later calls just show the same instance.
        if (mBottomDialog == null) {
            mBottomDialog = new BaseDialog.Builder(this)
                    .setContentViewID(R.layout.dialog_shareimg_bottom)
                    .setFillWidth(true)
                    .setDPMargin(5, 0, 5, 0)
                    .setOnClick(R.id.pop_bottom_share_circle, R.id.pop_bottom_share_friend, R.id.pop_bottom_share_QQ, R.id.pop_bottom_share_QZone, R.id.pop_bottom_share_weibo, R.id.share_close)
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            // Any dialog button first dismisses the dialog, including close.
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            // Built when a button is tapped, so it uses whatever bitmap the latest
                            // share click captured. The same bitmap also serves as the thumbnail.
                            UMImage imgV = new UMImage(FeedTagShareCardActivity.this, bitmap);
                            imgV.setThumb(new UMImage(FeedTagShareCardActivity.this, bitmap));
                            // The platform set here is only a default. Each branch below sets the
                            // real platform before share is called.
                            ShareAction action = new ShareAction(FeedTagShareCardActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(imgV)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            // Only failures are reported to the user. Start,
                                            // success and cancel are ignored. The toast says the
                                            // share failed.
                                            Toasty.normal(QZoneApplication.getInstance(), "啊哦，分享失败了").show();
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {

                                        }
                                    });

                            switch (view.getId()) {
                                case R.id.pop_bottom_share_QZone:
                                    action.setPlatform(SHARE_MEDIA.QZONE).share();

                                    break;
                                case R.id.pop_bottom_share_QQ:
                                    action.setPlatform(SHARE_MEDIA.QQ).share();
                                    break;
                                case R.id.pop_bottom_share_weibo:
                                    action.setPlatform(SHARE_MEDIA.SINA).share();
                                    break;
                                case R.id.pop_bottom_share_circle:
                                    action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                                    break;
                                case R.id.pop_bottom_share_friend:
                                    // The chat-friend branch registers with the WeChat SDK before
                                    // sharing to the WEIXIN platform.
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
                                    wxapi.registerApp("YOUR_WX_APP_ID");
                                    action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                                    break;
                                // Close only needs the dismissal already done above.
                                case R.id.share_close:
                                    break;
                            }
                        }
                    }).create();
        }
        mBottomDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive results from the platform screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
