/*
 * Shows a shareable profile card: initView fills the card from a UserInfo, sets one of five
 * backgrounds and draws a QR code, and the toolbar buttons cycle the background, save the card to
 * the gallery or open a share dialog. Saving and sharing both use a bitmap taken from the card
 * view at the moment of the press. That bitmap is held in a field, which the lazily built dialog
 * reads when a platform is chosen. Each share outcome is reported through ShareHelperPresenter
 * with a status code and a channel name derived from the platform. onActivityResult passes results
 * on to the share SDK.
 */
package cc.qzone.ui.personal;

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
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserGroup;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.presenter.ShareHelperPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.EncodingHandler;
import cc.qzone.utils.FlagUtils;
import cc.qzone.utils.ImgUtils;
import cc.qzone.utils.TimeUtil;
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

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/base/personal/shareCard")
public class PersonalShareCardActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_change_bg)
    ImageView ivChangeBg;
    @BindView(R.id.img_download)
    ImageView ivDownload;
    @BindView(R.id.img_share)
    ImageView ivShare;

    @BindView(R.id.tv_qzone_id)
    TextView tvQzoneId;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.vip_tag)
    ImageView ivVip;
    @BindView(R.id.tv_lv)
    TextView tvLevel;
    @BindView(R.id.iv_tag)
    TextView tvTag;

    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    @BindView(R.id.iv_app_qrcode)
    ImageView appQRCode;
    @BindView(R.id.tv_search_name)
    TextView tvSearchName;
    @BindView(R.id.ll_share_card)
    View shareCard;
    /**
     * Drawable ids of the card backgrounds, filled in initView; selectBg indexes into this list.
     */
    List<Integer> bgs = new ArrayList<>();
    /**
     * Index of the background shown; starts at the first entry and wraps in changeCardBg.
     */
    private int selectBg = 0;
    @Autowired
    int shareType;
    @Autowired
    UserInfo userInfo;
    public BaseDialog mBottomDialog; //分享对话框
    /**
     * Latest snapshot of shareCard; null until download or share is first pressed, and read by
     * both loadCard and the dialog listener.
     */
    Bitmap bitmap;
    /**
     * Created at the end of initView; shareCallback relies on it being set.
     */
    private ShareHelperPresenter shareHelperPresenter;


    /**
     * Download and share each take a fresh snapshot before acting, so the saved or shared image
     * shows the background chosen at that moment.
     */
    @OnClick({R.id.img_back, R.id.img_change_bg, R.id.img_download, R.id.img_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_change_bg:
                changeCardBg();
                break;
            case R.id.img_download:
                bitmap = ToolUtil.getCacheBitmapFromView(shareCard);
                loadCard();
                break;
            case R.id.img_share:
                bitmap = ToolUtil.getCacheBitmapFromView(shareCard);
                showShareDialog();
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_share_card;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Replaces any value injected for userInfo with the Serializable extra under the key
        // user_info. A missing extra makes it null, and the null checks below then skip the
        // profile fields and leave the QR code to the download URL.
        userInfo = (UserInfo) getIntent().getSerializableExtra("user_info");
        // The list must be filled before setCardBg, whose bounds check would otherwise skip
        // setting any background.
        bgs.add(R.drawable.bg_share_card_1);
        bgs.add(R.drawable.bg_share_card_2);
        bgs.add(R.drawable.bg_share_card_3);
        bgs.add(R.drawable.bg_share_card_4);
        bgs.add(R.drawable.bg_share_card_5);
        setCardBg();
        if (userInfo != null)
            initUserInfo(userInfo);
        // QR side length is 80dp converted to pixels for this screen.
        int qrwidth = UiUtils.dip2px(this, 80);
        String url = "";
        try {
            // URL choice: the user's share_url when present, else the configured download URL when
            // non-empty, else the fixed fallback.
            if (!TextUtils.isEmpty(UserManager.getInstance().getConfigData().getDownload_url())) {
                url = UserManager.getInstance().getConfigData().getDownload_url();
            } else {
                url = "http://www.app.example";
            }
            // For example, a user whose share_url is empty gets a code that encodes the configured
            // download URL.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(userInfo != null && !TextUtils.isEmpty(userInfo.getShare_url()) ? userInfo.getShare_url() : url, qrwidth);
            appQRCode.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        shareHelperPresenter = new ShareHelperPresenter();
    }

    /**
     * Builds the bottom dialog on first use and reuses it afterwards. The listener reads the
     * bitmap field at click time, so later snapshots are shared without rebuilding the dialog.
     */
    private void showShareDialog() {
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
                        public void onClick(BaseDialog dialog, View view) {
                            // The dialog closes on any of its buttons, including share_close.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            UMImage image = new UMImage(PersonalShareCardActivity.this, bitmap);
                            image.setThumb(new UMImage(PersonalShareCardActivity.this, bitmap));
                            // The action starts on WEIXIN, and each button sets its own platform
                            // before share. share_close builds the action but never shares, so no
                            // callback fires.
                            ShareAction shareAction = new ShareAction(PersonalShareCardActivity.this)
                                    .setPlatform(SHARE_MEDIA.WEIXIN)
                                    .withMedia(image)
                                    .setCallback(new UMShareListener() {
                                        @Override
                                        public void onStart(SHARE_MEDIA share_media) {

                                        }

                                        @Override
                                        public void onResult(SHARE_MEDIA share_media) {
                                            shareCallback(1, share_media);
                                        }

                                        @Override
                                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                            Toasty.normal(QZoneApplication.getInstance(), "啊哦，分享失败了").show();
                                            shareCallback(0, share_media);
                                        }

                                        @Override
                                        public void onCancel(SHARE_MEDIA share_media) {
                                            shareCallback(2, share_media);
                                        }
                                    });
                            switch (view.getId()) {
                                case R.id.pop_bottom_share_circle:
                                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .share();
                                    break;
                                case R.id.pop_bottom_share_friend:
                                    // For a friend share, a WeChat API instance is created and
                                    // registered with the app id each time before sharing.
                                    IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                                            .share();
                                    break;
                                case R.id.pop_bottom_share_QQ:
                                    shareAction.setPlatform(SHARE_MEDIA.QQ)
                                            .share();
                                    break;
                                case R.id.pop_bottom_share_QZone:
                                    shareAction.setPlatform(SHARE_MEDIA.QZONE)
                                            .share();
                                    break;
                                case R.id.pop_bottom_share_weibo:
                                    shareAction.setPlatform(SHARE_MEDIA.SINA)
                                            .share();
                                    break;
                                case R.id.share_close:
                                    break;
                            }
                        }
                    })
                    .create();
        }
        mBottomDialog.show();
    }

    /**
     * Does nothing when no snapshot exists; otherwise shows a toast chosen by the boolean that
     * saveImageToGallery returns.
     */
    private void loadCard() {
        if (bitmap != null) {
            if (ImgUtils.saveImageToGallery(PersonalShareCardActivity.this, bitmap)) {
                Toasty.normal(this, "保存成功").show();
            } else {
                Toasty.normal(this, "保存失败").show();
            }
        }
    }

    /**
     * Advances selectBg and wraps to 0 after the last entry: with five backgrounds, 4 goes to 0.
     * With an empty list, size() - 1 is -1, so selectBg resets to 0 and setCardBg sets nothing.
     */
    private void changeCardBg() {
        if (selectBg < bgs.size() - 1) {
            selectBg++;
        } else {
            selectBg = 0;
        }
        setCardBg();
    }

    private void setCardBg() {
        // The bounds check keeps get from throwing when the list is empty or shorter than
        // selectBg.
        if (selectBg < bgs.size()) {
            shareCard.setBackground(ContextCompat.getDrawable(this, bgs.get(selectBg)));
        }

    }

    /**
     * Copies profile fields into the card; called only when userInfo is non-null.
     */
    private void initUserInfo(UserInfo userInfo) {
        tvQzoneId.setText(userInfo.getUid());
        // The join text shows the day count that TimeUtil derives from create_time.
        tvTime.setText("已加入Q友乐园" + TimeUtil.getDays(userInfo.getCreate_time()) + "天");

        CommUtils.setAvatarUrl(this, ivAvatar, userInfo.getAvatar());
        tvName.setText(userInfo.getName());
        // A VIP flag of 0 hides the badge; any other value shows it.
        if (userInfo.getIs_vip() == 0) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
        }

        // Users whose group is visible get the group icon in the level slot; others get their
        // level.
        if (UserGroup.isVisible(userInfo.getGroup_id())) {
            FlagUtils.setLevelResource(this, tvLevel, UserGroup.getIconId(userInfo.getGroup_id()));
        } else {
            FlagUtils.setLevelResource(this, tvLevel, userInfo.getLevel());
        }

        // An is_talent of 0 hides the tag; otherwise FlagUtils sets its text and style and it is
        // shown.
        if (userInfo.getIs_talent() == 0) {
            tvTag.setVisibility(View.GONE);
        } else {
            FlagUtils.setBestUserFlag(this, tvTag, "优质作者");
            tvTag.setVisibility(View.VISIBLE);
        }

        tvFollowCount.setText(userInfo.getFollow_user_count());
        tvFansCount.setText(userInfo.getFans_count());

        // A null or empty signature becomes an empty string, clearing any text the layout had.
        tvSign.setText(TextUtils.isEmpty(userInfo.getSignature()) ? "" : userInfo.getSignature());
        tvSearchName.setText(userInfo.getName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so that shares finishing through an activity
        // result can reach the listener set in showShareDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a share outcome with the viewer's uid. When userInfo exists, userType is user and
     * fuid is the card owner's uid; otherwise userType is app and fuid is empty. The content type
     * is always link, and any platform outside the five mapped ones keeps the default channel QQ.
     * Example: a cancelled WEIXIN_CIRCLE share sends status 2 with channel WEIXIN_CIRCLE.
     */
    private void shareCallback(int status, SHARE_MEDIA share_media) {
        String userType = "app";
        String fuid = "";
        String shareChannel = "QQ";
        if (userInfo != null) {
            userType = "user";
            fuid = userInfo.getUid();
        }
        if (share_media == SHARE_MEDIA.QQ) {
            shareChannel = "QQ";

        } else if (share_media == SHARE_MEDIA.QZONE) {
            shareChannel = "QQ_QZONE";

        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            shareChannel = "WEIXIN";

        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareChannel = "WEIXIN_CIRCLE";

        } else if (share_media == SHARE_MEDIA.SINA) {
            shareChannel = "WEIBO";

        }
        shareHelperPresenter.shareCallBack(UserManager.getInstance().getUid(), userType, fuid, shareChannel, "link", status);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
