/*
 * Screen for writing and publishing a feed post: text with @mentions, at most one kind of
 * attachment (photos, a video, an audio clip or a parsed link), topic tags, an optional location
 * and an anonymity switch. The int feedType (0 text, 1 images, 2 video, 3 audio, 4 link) is the
 * shared mode. initFeedType shows the matching preview, and initNextButtonStatus both enables the
 * publish button and drops the data of other kinds. Picker screens are opened through ARouter for
 * a result, and onActivityResult merges their answers into this state. Publishing media takes two
 * steps: an upload presenter uploads the file, its success callback passes the returned ids to
 * publishPresenter, and publishSuc or publishFail closes the loading dialog and resets
 * httpIsComplete.
 */
package cc.qzone.ui.publish;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.bean.LinkParseBean;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PublishContact;
import cc.qzone.contact.UploadAudioContact;
import cc.qzone.contact.UploadImageContact;
import cc.qzone.contact.UploadLinkContact;
import cc.qzone.contact.UploadVideoContact;
import cc.qzone.event.EditVideoEvent;
import cc.qzone.event.PublishFinishEvent;
import cc.qzone.event.SelectImageEvent;
import cc.qzone.event.UploadImageProgressEvent;
import cc.qzone.helper.music.MusicPlayer;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.presenter.UploadAudioPresenter;
import cc.qzone.presenter.UploadImagePresenter2;
import cc.qzone.presenter.UploadLinkPresenter;
import cc.qzone.presenter.UploadVideoPresenter;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.ui.upload.IUpload;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.OssUtil;
import cc.qzone.utils.PermissionsUtils;
import cc.qzone.utils.SystemUtils;
import cc.qzone.view.LinkCopyPopWindow;
import cc.qzone.view.MLinkEditText;
import cc.qzone.view.MentionEditText;
import cc.qzone.view.image.QZoneImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.NetUtils;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 发布界面
 */
@Route(path = "/base/release")
public class ReleaseActivity extends BaseActivity<PublishPresenter> implements RadioGroup.OnCheckedChangeListener, MLinkEditText.MenuEventListener, CompoundButton.OnCheckedChangeListener,
        PublishContact.View, UploadImageContact.View, UploadAudioContact.View, UploadVideoContact.View, UploadLinkContact.View, TextDialogLoading.MDismissListener{

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.img_drop)
    ImageView dropView;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Clicking this button appends "@" to the content in onClick.
     */
    @BindView(R.id.rb_at)
    ImageButton cbAt;
    @BindView(R.id.rb_location)
    CheckBox cbLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.cb_anonymous)
    CheckBox cbAnonymous;
    @BindView(R.id.rb_camera)
    RadioButton rbCamera;
    @BindView(R.id.rb_recording)
    RadioButton rbRecording;
    @BindView(R.id.rb_link)
    RadioButton rbLink;
    @BindView(R.id.et_upload_content)
    MentionEditText etUploadContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rg_release_type)
    RadioGroup rgReleaseType;
    @BindView(R.id.fl_label)
    FlowLayout flLabel;
    @BindView(R.id.tv_feed_tag_tip)
    TextView tvFeedTagTip;

    //标签
    int dp13 = 0;
    /**
     * The dp13, dp10 and dp5 pixel sizes stay 0 until initView converts them. getFlowChildTextView
     * uses them for chip padding, icon bounds and margins, so no chip may be built before that
     * conversion.
     */
    int dp10 = 0;
    int dp5 = 0;

    /**
     * Filled by ARouter injection from the "feedTags" string extra. initView then tries the
     * "feed_tags" serializable extra and the feed_tag[]= URI parameter. The field is only used to
     * seed tags.
     */
    @Autowired
    List<FeedTag> feedTags;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @BindView( R.id.image_feed_view)
    View imageFeedView;
    @BindView( R.id.video_player)
    QZoneImageView videoPlayer;
    /**
     * Despite the field name, a click on this view opens the video player in onClick.
     */
    @BindView(R.id.bt_video_play)
    ImageButton removeVideo;
    @BindView( R.id.video_feed_view)
    View videoFeedView;
    @BindView(R.id.et_audio_title)
    EditText etAudioName;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.iv_audio_close)
    ImageView removeAudio;
    @BindView( R.id.audio_feed_view)
    View audioFeedView;
    @BindView(R.id.web_image)
    QZoneImageView webImage;
    @BindView( R.id.link_title)
    TextView tvLinkTitle;
    @BindView(R.id.web_play)
    ImageView linkType;
    @BindView( R.id.link_feed_view)
    View linkFeedView;
    @BindView(R.id.iv_link_close)
    ImageView ivRemove;
    @BindView(R.id.ll_link)
    View llLink;

    //内容文字
    private String title = "";
    //选择数据
    private PhotoAdapter mPhotoAdapter;

    //图片上传后图片ID
    private List<String> images = new ArrayList<>();
    //视频数据
    private VideoData videoData;
    //音频数据
    private AudioData audioData;

    /**
     * link is the raw URL returned by the add-link screen. linkData is the parse result; a
     * placeholder stands in for it while the parse request runs.
     */
    String link = "";
    LinkParseBean linkData;

    //话题
    private ArrayList<FeedTag> tags = new ArrayList<>();

    //0纯文本  1带图   2视频    3音频     4链接
    private int feedType = 0;
    //是否是匿名用户
    private boolean isAnonymous = false;
    /**
     * Set to false by publish() and back to true by every upload or publish callback and by
     * doCancel. While it is false, taps on publish are ignored and dismissing the loading dialog
     * cancels the upload.
     */
    private boolean httpIsComplete = true;
    //定位信息
    private LocationBean locationBean;

    /**
     * Both drawables are loaded again on every getFlowChildTextView call, so these fields only
     * hold the ones from the latest chip.
     */
    Drawable drawable_left;
    Drawable drawable_right;

    //定位权限
    private String permission = "android.permission.ACCESS_COARSE_LOCATION";



    /**
     * Each upload presenter reports through the matching ...Suc/...Fail method below, and every
     * success path ends in a publishPresenter call.
     */
    @Presenter
     PublishPresenter publishPresenter;
    @Presenter
     UploadImagePresenter2 uploadImagePresenter;
    @Presenter
     UploadAudioPresenter uploadAudioPresenter;
    @Presenter
     UploadVideoPresenter uploadVideoPresenter;
    @Presenter
     UploadLinkPresenter uploadLinkPresenter;
    /**
     * Non-null when the activity was opened from a link URI. It triggers the login check in
     * initView, tag parsing from the URI, and the fallback to the home screen in finish().
     */
    private Uri uri;
    /**
     * Its dismiss listener is this activity (see dismiss()), which lets an in-flight upload be
     * cancelled.
     */
    private TextDialogLoading dialogLoading;
    private IUpload iUpload;
    private LinkCopyPopWindow copyPopWindow;


    @Override
    protected int setLayoutID() {
        return R.layout.activity_release;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection runs first so that feedTags already holds the "feedTags" extra before the
        // fallbacks below test it for null.
        ARouter.getInstance().inject(this);
        if(uri == null){
            uri = this.getIntent().getData();
        }
        // A URI launch is checked against login first; when the check intercepts, the activity is
        // finished.
        if(uri!=null){
            //登录拦截器
            if(UserManager.isLoginIntercept(this,null,uri.toString())){
                finish();
            }
        }
        // Fallback order: injected string extra, then the "feed_tags" serializable extra, then the
        // tag encoded in the URI, which is used only when nothing else gave a non-empty list.
        if(feedTags == null){
            feedTags = (List<FeedTag>) getIntent().getSerializableExtra("feed_tags");
        }
        if( (feedTags == null || feedTags.size()<=0) && uri != null){
            List<FeedTag> tags = getPublishFeedTag(uri.toString());
            if(tags.size()>0){
                feedTags = tags;
            }
        }
        // 键盘弹出时调整布局，使输入框不被遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // These sizes must exist before the first chip is built just below.
        dp13 = UiUtils.dip2px(this,13);
        dp10 = UiUtils.dip2px(this,10);
        dp5 = UiUtils.dip2px(this,5);

        //初始化添加话题按钮
        TextView add_tag = getFlowChildTextView("添加话题", R.color.blue_color_text, R.drawable.bg_feed_tag, false, "add_feed_tag");
        // The add button is the first child, tagged "add_feed_tag". addFeedTag inserts each topic
        // chip at index tags.size()-1, so the add button always stays last.
        flLabel.addView(add_tag);

        //初始化发布类型为纯文本
        initFeedType();

        // Dismissing this dialog calls dismiss() below, which cancels the upload if a publish is
        // still running.
        dialogLoading = new TextDialogLoading(this);
        dialogLoading.setDismisListener(this);
        dialogLoading.setLoadingTip("发布中...");

        etUploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // title mirrors the full text after every edit. The 1600-character toast is only a
                // warning and does not cut the text here.
                title = etUploadContent.getText().toString();
                if(title.length()>=1600){
                    Toasty.normal(ReleaseActivity.this, "最多输入1600个字喔").show();
                }
                // Re-checked on each edit because modes 0, 1, 3 and 4 can enable publishing on
                // text alone.
                initNextButtonStatus();
            }
        });
        //@好友
        etUploadContent.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                // Request code 1 is handled by case 1 in onActivityResult, which inserts the
                // mention or removes the typed "@".
                ARouter.getInstance().build("/base/atUser").navigation(ReleaseActivity.this, 1);
            }
        });
        mPhotoAdapter = CommUtils.createPhotoAdapter(this, recyclerView);
        rgReleaseType.setOnCheckedChangeListener(this);
        cbLocation.setOnCheckedChangeListener(this);
        cbAnonymous.setOnCheckedChangeListener(this);
        //初始化发布按钮和匿名按钮
        cbAnonymous.setVisibility(View.GONE);
        // Disabled until the text or an attachment satisfies the rule of the current mode in
        // initNextButtonStatus.
        tvNext.setEnabled(false);

        // Runs after the add button exists, because chips are inserted relative to it.
        if(feedTags != null)
            initFeedTag(feedTags);
        initAddButtonStatus();

        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    //解析链接中 feed_tag[]= 后的话题参数
    private List<FeedTag> getPublishFeedTag(String url) {
        ArrayList<FeedTag> list = new ArrayList<>();
        // Only the first "feed_tag[]=" in the URL is read.
        int start = url.indexOf("feed_tag[]=");
        if (start < 0) {
            return list;
        }
        // 11 is the length of "feed_tag[]=", so tagValue starts right after the "=".
        String tagValue = url.substring(start + 11);
        // The value ends at the next "&". For "...feed_tag[]=a%7Cb&x=1", tagValue becomes "a%7Cb".
        int end = tagValue.indexOf("&");
        if (end >= 0) {
            tagValue = tagValue.substring(0, end);
        }
        // Decoding turns "%7C" into "|", so "a%7Cb" becomes "a|b".
        tagValue = Uri.decode(tagValue);
        if (tagValue.indexOf("|") > -1) {
            String[] parts = tagValue.split("\\|");
            // Exactly two parts are needed: "a|b" gives new FeedTag("a","b"). A value such as
            // "a|b|c", or one without "|", gives an empty list.
            if (parts.length == 2) {
                list.add(new FeedTag(parts[0], parts[1]));
            }
        }
        return list;
    }


    @OnClick({R.id.img_back, R.id.img_drop, R.id.tv_next, R.id.rb_at, R.id.iv_link_close, R.id.iv_audio_close, R.id.bt_video_play, R.id.audio_play})
    public void onClick(View view) {
        // Back, publish and the drop arrow return at once. The remaining ids are checked one after
        // another, and at most one of them can match.
        if (view.getId() == R.id.img_back) {
            this.finish();
            return;//点击返回
        }
        if (view.getId() == R.id.tv_next) {
            // Publishing needs a logged-in user. When the check intercepts, nothing else happens.
            if(UserManager.isLoginIntercept(ReleaseActivity.this)){
                return;
            }
            // Ignores repeated taps while an upload or publish request is still running.
            if(httpIsComplete)
                publish();     //提交【发布】
            return;
        }
        if (view.getId() == R.id.img_drop) {
            dropPhoto(view);      //切换图片展示方式
            return;
        }
        if (view.getId() == R.id.rb_at) {
            etUploadContent.append("@");       //触发 @ 关键字
        }
        if (view.getId() == R.id.iv_link_close) {
            // Removing the link returns the post to plain text. initNextButtonStatus in mode 0
            // then also clears the radio selection.
            linkData = null;
            feedType = 0;
            initFeedType();
            initNextButtonStatus();
        }
        if (view.getId() == R.id.iv_audio_close) {
            audioData = null;
            feedType = 0;
            initFeedType();
            initNextButtonStatus();
        }
        if (view.getId() == R.id.bt_video_play) {
            // Opens the player route with the selected video's URL.
            ARouter.getInstance().build("/base/videoPlayer").withString("video_path",videoData.getVideo_url()).navigation();
            return;   //点击视频按钮
        }
        if (view.getId() == R.id.audio_play) {
            if(audioData!=null){
                // audio_url is overwritten with qury_url before the clip is queued, so the player
                // is given that address.
                audioData.setAudio_url(audioData.getQury_url());
                MusicPlayer.getInstance().addAudio(audioData);
                MusicPlayer.getInstance().play();
            }
            return;   //点击音频按钮
        }

    }

    private void dropPhoto(View view) {
        // Toggles the adapter's nine flag. The arrow turns to 180° when the flag is switched off
        // and back to 0° when it is switched on.
        if (mPhotoAdapter.isNine()) {
            mPhotoAdapter.setNine(false);
            ViewCompat.animate(view).rotation(180f).start();
        } else {
            mPhotoAdapter.setNine(true);
            ViewCompat.animate(view).rotation(0f).start();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button opens its picker for a result. If an attachment of another kind is
        // present, showChangeDialog asks for confirmation first.
        switch (checkedId) {
            case R.id.rb_camera:
                if(rbCamera.isChecked()){
                    // The media picker only checks for existing audio or link data. Photo or video
                    // data already present does not trigger the dialog.
                    if(audioData != null || linkData != null){
                        showChangeDialog(Constants.GET_IMAGE_OR_VIDEO);
                    }else
                        ARouter.getInstance().build("/base/getMediaInfo").navigation(ReleaseActivity.this,Constants.GET_IMAGE_OR_VIDEO);
                }
                break;
            case R.id.rb_link:
                if(rbLink.isChecked()){
                    //修改帖子类型存在纯图片 弹窗确认
                    if(mPhotoAdapter.getData().size()>1 || videoData !=null || audioData!=null){
                        showChangeDialog(Constants.GET_LINK);
                    }else
                        ARouter.getInstance().build("/base/publish/addLink").navigation(ReleaseActivity.this,Constants.GET_LINK);
                }
                break;
            case R.id.rb_recording:
                if(rbRecording.isChecked()){
                    if(mPhotoAdapter.getData().size()>1 || videoData !=null || linkData!=null) {
                        showChangeDialog(Constants.GET_AUDIO);
                    }else
                        ARouter.getInstance().build("/base/getAudioInfo").navigation(this,Constants.GET_AUDIO);
                }
                break;
        }
    }
    private void showChangeDialog(final int destType) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true).setGravity(Gravity.CENTER).setContentViewID(R.layout.dialog_abandon_recording)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0).setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View v) {
                        // The dialog is dismissed for both buttons. Only the OK button goes on to
                        // open the picker for destType.
                        baseDialog.dismiss();
                        if(v.getId() == R.id.tv_dialog_ok){
                            switch (destType){
                                case Constants.GET_IMAGE_OR_VIDEO:
                                    ARouter.getInstance().build("/base/getMediaInfo").navigation(ReleaseActivity.this,Constants.GET_IMAGE_OR_VIDEO);
                                    break;
                                case Constants.GET_AUDIO:
                                    ARouter.getInstance().build("/base/getAudioInfo").navigation(ReleaseActivity.this,Constants.GET_AUDIO);
                                    break;
                                case Constants.GET_LINK:
                                    ARouter.getInstance().build("/base/publish/addLink").navigation(ReleaseActivity.this,Constants.GET_LINK);
                                    break;
                            }
                        }
                    }
                }).create();
        TextView tvTipContent = (TextView) dialog.findViewById(R.id.tv_tip_content);
        // The message is picked from the current mode and the destination. For example, feedType 4
        // with destType GET_AUDIO gives the link-abandon text. Any other pairing keeps the
        // layout's default text.
        if((feedType == 1 || feedType ==2)&& (destType == Constants.GET_LINK || destType == Constants.GET_AUDIO)){
            tvTipContent.setText("确认放弃已添加的图片/视频信息吗？");
        }else if(feedType == 4 &&( destType == Constants.GET_IMAGE_OR_VIDEO || destType == Constants.GET_AUDIO)){
            tvTipContent.setText("确认放弃已添加的链接信息吗？");
        }else if(feedType == 3 &&( destType == Constants.GET_LINK || destType == Constants.GET_IMAGE_OR_VIDEO)){
            tvTipContent.setText("确认放弃已添加的录音信息吗？");
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 初始化定位
     */
    private void initLocation(boolean ischeck) {
        // Unchecking drops the location. Checking opens the permission or search flow, and
        // setLocationView then syncs the checkbox with locationBean.
        if (ischeck) {
            gotoLocation();
        } else {
            locationBean = null;
        }
        // After gotoLocation, locationBean is still null, so the box is unchecked again. It only
        // becomes checked once GET_LOCATION returns a location. The guards in onCheckedChanged
        // stop this programmatic change from looping.
        setLocationView();

    }

    private void gotoLocation() {
        if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.i("000","～～～～～～～～～～～～～～～～没有定位权限");
            // This request code is also checked in onRequestPermissionsResult, which retries
            // gotoLocation when the request is granted.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0xe2);
        }else {
            ARouter.getInstance().build("/base/searchLocation").navigation(this, Constants.GET_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 0xe2){
            boolean isOk = true;
            // Every result must be granted. An empty grantResults array leaves isOk true, and
            // gotoLocation then checks the permission again.
            for (int i = 0; i < grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    isOk = false;
                }
            }
            if(isOk){
                gotoLocation();
            }else {
                Toasty.normal(this, "打开定位权限才可以添加位置喔!").show();
            }
        }
    }

    private void setLocationView() {
        // Keeps the text row and the checkbox consistent with locationBean.
        if (locationBean == null) {
            tvLocation.setVisibility(View.GONE);
            cbLocation.setChecked(false);
        }else{
            tvLocation.setText(locationBean.getLocation_name());
            tvLocation.setVisibility(View.VISIBLE);
            cbLocation.setChecked(true);
        }

    }


    /**
     * The tag doubles as the chip's identity: "add_feed_tag" marks the add button, and any other
     * value is a feed tag id that flLabel.findViewWithTag uses to find the chip.
     */
    private TextView getFlowChildTextView(String text, int colorId, int bgColorId, boolean visbleDelete, String tag) {

        //左侧图标与右侧删除按钮
        drawable_left = ContextCompat.getDrawable(this, R.drawable.ic_subject_checked_blue);
        drawable_right = ContextCompat.getDrawable(this, R.drawable.ic_subject_delete);

        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv.setText(text);
        tv.setTag(tag);
        tv.setPadding(dp13, 0, dp13, 0);
        tv.setTextColor(ContextCompat.getColor(this, colorId));

        // setCompoundDrawables draws only within explicit bounds, so both icons get a 10dp square
        // first.
        drawable_left.setBounds(0, 0, dp10, dp10);
        drawable_right.setBounds(0, 0, dp10,dp10);
        tv.setCompoundDrawablePadding(dp5);
        if (visbleDelete) {
            tv.setCompoundDrawables(drawable_left, null, drawable_right, null);
        }else{
            tv.setCompoundDrawables(drawable_left, null, null, null);
        }

        tv.setBackgroundResource(bgColorId);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedTag tag2 = null;
                int index = 0;
                if (v.getTag() != null) {
                    if (TextUtils.equals("add_feed_tag", (String) v.getTag())) {
                        // Opens the topic picker with the current tags. The result comes back
                        // under GET_FEED_TAG.
                        ARouter.getInstance().build("/base/addFeedTag")
                                .withSerializable("feedTags", tags)
                                .navigation(ReleaseActivity.this, Constants.GET_FEED_TAG);
                    } else {
                        String tagId = (String) v.getTag();
                        // Looks up the tag whose id equals the chip's tag. If several match, the
                        // last one wins.
                        for (int i = 0; i < tags.size(); i++) {
                            if (tagId.equals(tags.get(i).getFeed_tag_id())) {
                                tag2 = tags.get(i);
                                index = i;
                            }
                        }
                        // Removing by index works because chips sit in flLabel in the same order
                        // as tags, an order that addFeedTag keeps.
                        flLabel.removeViewAt(index);
                        tags.remove(tag2);
                        // After a removal the add button may show again, and anonymity is
                        // re-evaluated against the remaining tags.
                        initAddButtonStatus();
                        initAnonymous();
                    }
                }
            }
        });
        FlowLayout.LayoutParams param2 = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 5dp right margin separates neighbouring chips in the flow layout.
        param2.setMargins(0, 0, dp5, 0);
        tv.setLayoutParams(param2);
        return tv;
    }

    //清空话题
    private void  clearnFeedTags(){
        int childCount = flLabel.getChildCount();
        // More than one child means at least one chip besides the add button. Chips are found by
        // tag id, so the add button is never removed.
        if(tags.size()>0 && childCount>1){
            for (FeedTag tag : tags){
                View view = flLabel.findViewWithTag(tag.getFeed_tag_id());
                if(view!=null)
                    flLabel.removeView(view);
            }
        }
        // Cleared only after the loop, because the loop needs the old ids to find each chip.
        tags.clear();
    }
    private void initAddButtonStatus(){
        View view = flLabel.findViewWithTag("add_feed_tag");
        // The UI allows one topic: the add button hides at exactly one tag and shows at zero. With
        // more than one tag its visibility is left as it was.
        if(tags.size() ==1){
            if(view !=null)
                view.setVisibility(View.GONE);
        }else if(tags.size() < 1){
            if(view !=null)
                view.setVisibility(View.VISIBLE);
        }
        // The content hint depends on the selected tags.
        etUploadContent.setHint(CommUtils.getHitTextByFeed(tags,1));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_location:
                // If PermissionsUtils reports no network-location permission, the change is
                // ignored and no location flow starts.
                if (!PermissionsUtils.checkNetLocationPermission(ReleaseActivity.this)) {
                    break;
                }
                // Acting only when the checkbox and locationBean disagree prevents re-entry when
                // setLocationView calls setChecked.
                if (isChecked && locationBean == null) {     //点击开启定位
                    initLocation(cbLocation.isChecked());        //检测定位权限
                } else if (!isChecked && locationBean != null) { //点击关闭定位
                    initLocation(cbLocation.isChecked());
                }
                break;
            case R.id.cb_anonymous:
                if (isChecked) {
                    ivAvatar.setImageResource(R.drawable.ic_avatar_anonymous_6);
                    // isAnonymous is sent with every publish call, and the tip row is shown while
                    // it is set.
                    isAnonymous = true;
                    tvTip.setVisibility(View.VISIBLE);
                } else {
                    CommUtils.setAvatarUrl(this, ivAvatar, UserManager.getInstance().getUserInfo().getAvatar());  //匿名关闭后恢复用户头像
                    isAnonymous = false;
                    tvTip.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick(R.id.tv_location)
    public void changeLocation(){
        // Tapping the shown location opens the search again so it can be changed.
        gotoLocation();
    }

    private void initFeedTag(List<FeedTag> tag){
        if(tag!=null){
            for (FeedTag feedTag : tag) {
                // contains() relies on FeedTag equality to skip tags already selected. Each new
                // tag is added to tags before addFeedTag, which needs the new size.
                if(!tags.contains(feedTag)){
                    tags.add(feedTag);
                    addFeedTag(feedTag);
                }
            }
            // Must run before the check below, because a tag that allows anonymity makes
            // cbAnonymous visible, and only a visible box is auto-checked.
            initAnonymous();
            // This local variable shadows the field. The field itself is updated by the checkbox
            // listener when setChecked(true) fires.
            boolean isAnonymous = false;
            for (FeedTag feedTag : tag) {
                if("1".equals(feedTag.getIs_allow_anonymous())){
                    isAnonymous = true;
                }
            }
            if(isAnonymous && cbAnonymous.getVisibility()==View.VISIBLE){
                cbAnonymous.setChecked(true);
            }
        }
    }
    private void  addFeedTag(FeedTag tag){
        if(tag!=null){
            // The empty-topic tip is hidden once any chip exists.
            tvFeedTagTip.setVisibility(View.GONE);
            // The insert index is tags.size()-1, so the caller must already have added tag to
            // tags. The first chip goes to index 0, before the add button.
            flLabel.addView(getFlowChildTextView(tag.getName(), R.color.blue_color_text, R.drawable.bg_feed_tag, true, tag.getFeed_tag_id()), tags.size() - 1);
        }
    }

    private void initAnonymous(){
        // Anonymity is offered if any selected tag has is_allow_anonymous "1". Otherwise the box
        // is hidden and unchecked, which also restores the avatar through the listener.
        if (tags.size() > 0) {
            boolean isAnonymous = false;
            for (FeedTag feedTage:tags){
                if("1".equals(feedTage.getIs_allow_anonymous())){
                    isAnonymous  = true;
                }
            }
            if(isAnonymous){//话题支持匿名
                cbAnonymous.setVisibility(View.VISIBLE);
            }else{
                cbAnonymous.setVisibility(View.GONE);
                cbAnonymous.setChecked(false);
            }
        }else{//未选择话题 不显示匿名
            cbAnonymous.setVisibility(View.GONE);
            cbAnonymous.setChecked(false);
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void finish() {
        super.finish();
        // For a URI launch, the home screen is started when SystemUtils.isLastActivityStackOwn
        // returns false.
        if(uri!=null && !SystemUtils.isLastActivityStackOwn(this,getPackageName())) {
            HomeActivity.startHomeActivity(this);
        }
        // The same slide animation is used as on entry.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://@好友
                // The mention screen answers with result code 1. The mention is inserted with a
                // trailing space.
                if (resultCode == 1 && data != null) {
                    String uid = data.getStringExtra("uid");
                    String userName = data.getStringExtra("userName");
                    etUploadContent.mentionUser(uid, userName + " ");
                } else if (requestCode == 1 && data == null) {
                    // When no user was picked, the "@" just before the cursor is deleted if the
                    // text ends with "@". This assumes the cursor sits right after it.
                    if(etUploadContent.getText()!=null && etUploadContent.getText().toString().endsWith("@")){
                        int index = etUploadContent.getSelectionStart();
                        etUploadContent.getText().delete(index-1,index);
                    }
                }
                // The keyboard is reopened after every mention, tag and location result.
                openSoftKeybroad();
                break;
            case Constants.GET_FEED_TAG://话题选择
                if (resultCode == Constants.GET_FEED_TAG && data != null) {
                    if(data.getSerializableExtra("feed_tags")!=null && data !=null){
                        List<FeedTag> tags = (List<FeedTag>) data.getSerializableExtra("feed_tags");
                        if(tags!=null){
                            // The picker result replaces the whole selection: old chips and tags
                            // are cleared, then the returned list is added without duplicates.
                            clearnFeedTags();
                            for (FeedTag tag : tags){
                                if(!this.tags.contains(tag)){
                                    this.tags.add(tag);
                                    addFeedTag(tag);
                                }
                            }
                            initAnonymous();
                            initAddButtonStatus();
                        }
                    }
                }
                openSoftKeybroad();
                break;
            case Constants.GET_LOCATION://定位选择
                if (resultCode == Constants.GET_LOCATION && data != null) {
                    locationBean = (LocationBean) data.getSerializableExtra("location");
                    setLocationView();
                }
                openSoftKeybroad();
                break;
            case Constants.GET_IMAGE:   //选择图片
                if (resultCode == Constants.GET_IMAGE && data != null) {
                    feedType = 1;
                    initFeedType();
                    ArrayList<String> bitmap = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // addPhotoDataNoSame is used here, while the GET_IMAGE_OR_VIDEO branch uses
                    // addPhotoData.
                    if (bitmap.size() > 0) {   //绘制到Adapter
                        CommUtils.addPhotoDataNoSame(mPhotoAdapter,bitmap);
                    }
                    // With more than 9 entries the drop arrow is shown, reset to 0°.
                    if (mPhotoAdapter.getData().size() > 9) {
                        dropView.setVisibility(View.VISIBLE);
                        dropView.setRotation(0f);
                    }

                }
                break;

            case Constants.GET_AUDIO:   //选择录音
                // This branch only requires data and a "result_audio" extra; the result code is
                // not examined. The link branch below works the same way.
                if (requestCode == Constants.GET_AUDIO && data != null) {
                    if(data.getSerializableExtra("result_audio")!=null){
                        feedType = 3;
                        initFeedType();
                        bindAudioData((AudioData)data.getSerializableExtra("result_audio"));
                    }
                }
                break;
            case Constants.GET_LINK:   //链接
                if (requestCode == Constants.GET_LINK && data != null) {
                    if(data.getStringExtra("result_link")!=null){
                        feedType = 4;
                        initFeedType();
                        // The mode switches to link at once, with a placeholder, before the parse
                        // request answers.
                        bindLinkData(data.getStringExtra("result_link"));
                    }
                }
                break;
            case Constants.GET_IMAGE_OR_VIDEO:   //选择照片/视频
                // The media picker answers with GET_IMAGE for photos and GET_VIDEO for a video.
                if (resultCode == Constants.GET_IMAGE && data != null) {
                    feedType = 1;
                    initFeedType();
                    ArrayList<String> bitmap = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (bitmap.size() > 0) {   //绘制到Adapter
                        CommUtils.addPhotoData(mPhotoAdapter, bitmap);
                    }
                    if (mPhotoAdapter.getData().size() > 9) {
                        dropView.setVisibility(View.VISIBLE);
                        dropView.setRotation(0f);
                    }

                } else if (resultCode == Constants.GET_VIDEO && data != null) {
                    if(data.getSerializableExtra("result_video")!=null){
                        feedType = 2;
                        initFeedType();
                        bindVideoData((VideoData) data.getSerializableExtra("result_video"));
                    }
                }
                break;
        }

        // Runs after every result, which enables or disables publishing and drops the data of
        // kinds that don't match feedType.
        initNextButtonStatus();

    }
    private void publish(){
        // Without a network only a toast is shown, and no state changes.
        if(NetUtils.isNetworkConnected(this)){
            //转换@好友正文
            title = etUploadContent.convertMetionString();
            // From here until a callback resets it, publish taps are ignored and dismissing the
            // dialog cancels the upload.
            httpIsComplete = false;
            dialogLoading.startLoading();
            //0纯文本  1带图   2视频    3音频     4链接
            switch (feedType) {
                case 0://纯文本
                    publishTextFeed();
                    break;
                case 1://带图
                    publishImageFeed();
                    break;
                case 2://视频
                    publishVideoFeed();
                    break;
                case 3://音频
                    publishAudioFeed();
                    break;
                case 4://链接
                    publishLinkFeed();
                    break;
            }
        }else{
            Toasty.normal(this, "请检查网络连接").show();
        }
    }

    /**
     * 发布文本
     */
    private void publishTextFeed(){
        // A text post uses the image-text call with an empty image id string.
        publishPresenter.publishImageTextElement(title,getFeedTagPramras(),locationBean,"",isAnonymous);
    }

    private void publishLinkFeed(){
        publishPresenter.publishLinkElement(title,getFeedTagPramras(),locationBean,linkData,isAnonymous);
    }

    /**
     * 发布图片
     */
    private void publishImageFeed() {
        // Null and "-1" adapter entries are not sent. This local list shadows the images field.
        List<String> images = new ArrayList<>();
        for (String s : mPhotoAdapter.getData()){
            if(s != null && !"-1".equals(s)){
                images.add(s);
            }
        }
        // On success, uploadImageSuc publishes with the returned image ids.
        uploadImagePresenter.uploadImage(this, images);
    }

    /**
     * 发布音频
     */
    private void publishAudioFeed(){
        // On success, uploadAudioSuc attaches the returned id and publishes.
        uploadAudioPresenter.uploadAudio(audioData.getType(),audioData.getQury_url());
    }

    /**
     * 发布视频
     */
    private void publishVideoFeed() {
        // On success, uploadVideoSuc publishes with the returned media and image ids.
        uploadVideoPresenter.uploadVideo(2,videoData.getVideo_url());
    }


    private void initFeedType(){
        // Exactly one preview is visible in modes 1 to 4. Mode 0 and any unknown value hide all
        // four.
        switch (feedType) {
            case 0:
                linkFeedView.setVisibility(View.GONE);
                imageFeedView.setVisibility(View.GONE);
                audioFeedView.setVisibility(View.GONE);
                videoFeedView.setVisibility(View.GONE);
                break;
            case 1:
                linkFeedView.setVisibility(View.GONE);
                imageFeedView.setVisibility(View.VISIBLE);
                audioFeedView.setVisibility(View.GONE);
                videoFeedView.setVisibility(View.GONE);
                break;
            case 2:
                linkFeedView.setVisibility(View.GONE);
                imageFeedView.setVisibility(View.GONE);
                audioFeedView.setVisibility(View.GONE);
                videoFeedView.setVisibility(View.VISIBLE);
                break;
            case 3:
                linkFeedView.setVisibility(View.GONE);
                imageFeedView.setVisibility(View.GONE);
                audioFeedView.setVisibility(View.VISIBLE);
                videoFeedView.setVisibility(View.GONE);
                break;
            case 4:
                linkFeedView.setVisibility(View.VISIBLE);
                imageFeedView.setVisibility(View.GONE);
                audioFeedView.setVisibility(View.GONE);
                videoFeedView.setVisibility(View.GONE);
                break;
            default:
                linkFeedView.setVisibility(View.GONE);
                imageFeedView.setVisibility(View.GONE);
                audioFeedView.setVisibility(View.GONE);
                videoFeedView.setVisibility(View.GONE);
                break;
        }
    }

    private void bindAudioData(AudioData audioData){
        this.audioData = audioData;
        initAudioView();
    }

    /**
     * A placeholder LinkParseBean with a "parsing" title is shown while the parse request runs.
     * getLinkDataSuc replaces it; on failure the post goes back to plain text.
     */
    private void bindLinkData(String linkUrl){
        this.link = linkUrl;
        //解析中...
        linkData = new LinkParseBean();
        linkData.setTitle("链接解析中...");
        initLinkView();
        initLinkData();
        uploadLinkPresenter.getLinkData(link);
    }

    /**
     * @param videoData  视频数据
     */
    private void bindVideoData(VideoData videoData) {
        this.videoData = videoData;
        Log.i("000","～～～videoData～～～～～～"+videoData.getVideo_url());
        initVideoView();
    }


    /**
     * 初始化视频
     */
    private void initVideoView(){
        CommUtils.setImageUrl(this, videoPlayer, videoData.getImage_url(),
                R.drawable.bg_defult_0, 3);
    }

    private void  initAudioView(){
        etAudioName.setText(audioData.getTitle());
    }
    /**
     * 初始化链接状态
     */
    private void initLinkView(){
        // INVISIBLE, not GONE, so the row keeps its space when there is no URL.
        if(TextUtils.isEmpty(link)){
            llLink.setVisibility(View.INVISIBLE);
        }else{
            llLink.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化链接数据
     */
    private void initLinkData() {
        if(linkData!=null){
            // The type string picks the play icon. "webpage" hides it, and any other type leaves
            // it unchanged.
            switch (linkData.getType()) {
                case "audio":
                    linkType.setVisibility(View.VISIBLE);
                    linkType.setImageResource(R.drawable.ic_play_audio_link);
                    break;
                case "video":
                    linkType.setVisibility(View.VISIBLE);
                    linkType.setImageResource(R.drawable.ic_play_video_link);
                    break;
                case "webpage":
                    linkType.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            CommUtils.setImageUrl(this, webImage, linkData.getImage_url(),
                    R.drawable.bg_feed_link, 3);
            tvLinkTitle.setText(linkData.getTitle());
        }
    }
    private String getFeedTagPramras(){
        String result = "";
        // Joins the tag ids with commas: ids "3" and "7" give "3,7", and no tags give "".
        if(tags!=null&&tags.size()>0){
            for (int j = 0; j < tags.size(); j++) {
                result = result+tags.get(j).getFeed_tag_id();
                if(j!=tags.size()-1){
                    result = result +",";
                }
            }
        }
        return result;
    }

    /**
     * 检测发布按钮是否可用
     */
    private void initNextButtonStatus() {
        //0纯文本  1带图   2视频    3音频     4链接
        if(feedType == 0){
            // Plain text needs non-empty text. The radio selection is cleared so that a button can
            // be chosen again; no attachment data is dropped in this mode.
            if (!TextUtils.isEmpty(title)) {
                tvNext.setEnabled(true);
            }else{
                tvNext.setEnabled(false);
            }
            rgReleaseType.clearCheck();
        }
        if(feedType == 3){
            // Audio mode: an audio clip or any text enables publishing. Photos, link and video are
            // dropped.
            if(audioData!=null){
                tvNext.setEnabled(true);
            }else if(!TextUtils.isEmpty(title)){
                tvNext.setEnabled(true);
            }else{
                tvNext.setEnabled(false);
            }
            CommUtils.removePhotoData(mPhotoAdapter);
            linkData = null;
            videoData = null;
        }
        if(feedType == 4){
            // Link mode: text or linkData enables publishing. The parsing placeholder counts as
            // linkData.
            if(!TextUtils.isEmpty(title)){
                tvNext.setEnabled(true);
            }else if(linkData!=null){
                tvNext.setEnabled(true);
            }else{
                tvNext.setEnabled(false);
            }
            CommUtils.removePhotoData(mPhotoAdapter);
            audioData = null;
            videoData = null;
        }
        if(feedType == 1){
            // Image mode: text, or at least one entry other than null or "-1", enables publishing.
            if (!TextUtils.isEmpty(title)){
                tvNext.setEnabled(true);
            } else {
                List<String> images = new ArrayList<>();
                for (String s : mPhotoAdapter.getData()){
                    if(s != null && !"-1".equals(s)){
                        images.add(s);
                    }
                }
                if(images.size()>0){
                    tvNext.setEnabled(true);
                    Log.i("000","~~~~~~~~~~tvNext.setEnabled(true)");
                }else{
                    tvNext.setEnabled(false);
                }
            }
            // The other kinds are cleared here; the photo adapter is left as it is.
            linkData = null;
            audioData = null;
            videoData = null;
        }
        if(feedType == 2){
            //有视频并且有标题
            if((!TextUtils.isEmpty(title)) && videoData!=null){
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
            CommUtils.removePhotoData(mPhotoAdapter);
            audioData = null;
            linkData = null;
        }

    }
    public void openSoftKeybroad() {
        // Shows the keyboard after a 300 ms delay on the main thread instead of at once.
        RxTaskUtils.delayMain(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showKeyboard(true);
            }
        });
    }


    @Override
    public void onMenuEvent(int menuId) {

    }


    static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        // clazz is the runtime Window class; setExtraFlags is looked up on it by reflection.
        Class clazz = activity.getWindow().getClass();
        boolean result = true;
        try {
            // The flag value comes from a vendor-specific LayoutParams class. Where that class or
            // method is missing, the exception is caught and the method returns false.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask. dark sets the flag, and false writes 0 under the
            // same mask, which clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = true;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are read by reflection: the static bit, and the per-window flags field
            // of the current attributes.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                // The bit is set or cleared in the copied flags, and the attributes are then
                // applied again to the window.
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static void setStatusBarLightMode(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The two vendor helpers are tried in order, and the second runs only if the first
            // fails. Only when both fail and the API level is 23 or higher is the standard
            // light-status-bar flag used.
            if (!MIUISetStatusBarLightMode(activity, true) && !FlymeSetStatusBarLightMode(activity, true)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Layout extends under the status bar with dark icons. The content's first
                    // child is then made to fit system windows so it is not drawn under the bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    activity.getWindow().setStatusBarColor(color);
                    //内容视图适配系统栏
                    ViewGroup contentFrameLayout = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                    View parentView = contentFrameLayout.getChildAt(0);
                    if (parentView != null ) {
                        ViewCompat.setFitsSystemWindows(parentView, true);
                        ViewCompat.requestApplyInsets(parentView);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setStatusBarColor(activity, color);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucency is turned off and bar backgrounds are drawn so the color shows. The
        // content's first child is then told not to fit system windows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //内容视图适配系统栏
        ViewGroup contentFrameLayout = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null ) {
            ViewCompat.setFitsSystemWindows(parentView, false);
            ViewCompat.requestApplyInsets(parentView);
        }
    }

    @Override
    public void uploadImageSuc(List<ImageData> data) {
        // Joins the uploaded image ids with commas, for example ids 5 and 9 give "5,9". The flag
        // stays false until publishSuc or publishFail.
        String imgIds = "";
        for (int i = 0; i < data.size(); i++) {
            imgIds += data.get(i).getImage_id();
            if (i != data.size() - 1) {
                imgIds += ",";
            }
        }
        publishPresenter.publishImageTextElement(title, getFeedTagPramras(),locationBean, imgIds, isAnonymous);

    }

    @Override
    public void uploadImageFail(String des) {
        // The dialog stops and publishing is allowed again. A toast appears only for a non-empty
        // message.
        dialogLoading.stopLoading();
        httpIsComplete = true;
        if(!TextUtils.isEmpty(des))
            Toasty.normal(this, des).show();
    }

    @Override
    public void uploadAudioSuc(String ids) {
        audioData.setFeed_audio_id(ids);
        // The title is taken from the edit field at publish time, so a rename of the clip is kept.
        audioData.setTitle(etAudioName.getText().toString());
        publishPresenter.publishAudioElement(title, getFeedTagPramras(),locationBean, audioData, isAnonymous);
    }

    @Override
    public void uploadAudioFail(String des) {
        dialogLoading.stopLoading();
        httpIsComplete = true;
        Toasty.normal(this, des).show();
    }

    @Override
    public void getLinkDataSuc(LinkParseBean data) {
        // A null result keeps the placeholder. A real result replaces it and refreshes the title,
        // image and type icon.
        if(data!=null){
            linkData = data;
            initLinkView();
            initLinkData();
        }
    }

    @Override
    public void getLinkDataFail(String errorDesc) {
        // A failed parse drops the link and returns the post to plain text.
        linkData = null;
        feedType = 0;
        initFeedType();
        initNextButtonStatus();
        if(!TextUtils.isEmpty(errorDesc))
            Toasty.normal(this, errorDesc).show();
    }

    @Override
    public void uploadVideoSuc(String mediaId, String imageId) {
        publishPresenter.publishVideoElement(title, getFeedTagPramras(),locationBean, mediaId, imageId, isAnonymous);
    }

    @Override
    public void uploadVideoFail(String des) {
        dialogLoading.stopLoading();
        httpIsComplete = true;
        Toasty.normal(this, des).show();
    }

    @Override
    public void publishSuc(String des) {
        dialogLoading.stopLoading();
        httpIsComplete = true;
        // Success handling runs only for a non-empty message: it posts PublishFinishEvent, opens
        // home with index 1 and finishes. With an empty message the loading only stops.
        if(!TextUtils.isEmpty(des)){
            EventBus.getDefault().post(new PublishFinishEvent(true));
            ARouter.getInstance().build("/base/home").withInt("index" ,1).navigation();
            this.finish();
        }

    }

    @Override
    public void publishFail(String des) {
        dialogLoading.stopLoading();
        httpIsComplete = true;
        // The message from the server is appended to the failure text.
        Toasty.normal(this, "发布失败"+des).show();
    }

    //选择图片结束
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectImageEvent(SelectImageEvent event) {
        // Photos chosen elsewhere arrive by EventBus on the main thread. The drop arrow is shown
        // once there are more than 9 entries, the same as in onActivityResult.
        if (event.getImgs() != null && event.getImgs().size() > 0) {
            CommUtils.addPhotoData(mPhotoAdapter, event.getImgs());
        }
        if (mPhotoAdapter.getData().size() > 9) {
            dropView.setVisibility(View.VISIBLE);
            dropView.setRotation(0f);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] l = {0, 0};
            flLabel.getLocationInWindow(l);
            // The bounds of flLabel are in window coordinates, and the edges count as outside.
            int left = l[0], top = l[1], bottom = top + flLabel.getHeight(), right = left
                    + flLabel.getWidth();
            boolean isInEt = ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
            if (isInEt) {
                // A down event inside the tag area goes to originalDispatchTouchEvent instead of
                // this class's super dispatch. Every other event uses the normal path.
                return originalDispatchTouchEvent(ev);
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
    //长按视频删除资源
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditVideoEvent(EditVideoEvent event) {
        // Deleting the video returns the post to plain text.
        if(event.isDelete()){
            videoData = null;
            feedType = 0;
            initFeedType();
            initNextButtonStatus();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageProgressEvent(UploadImageProgressEvent event) {
        // Only events with count > 0 matter: videoData is cleared and the dialog shows the
        // progress text, if there is one.
        if(event.count>0){
            videoData = null;
            if(dialogLoading!=null && !TextUtils.isEmpty(event.getProgress())){
                dialogLoading.setLoadingTip("发布中（"+event.getProgress()+"）");
            }
        }
    }

    private void doCancel() {
        Log.i("00022","～～～onBackPressedSupport～～～"+httpIsComplete);
        // The upload is cancelled only while a request is in flight, and the flag is reset so
        // publishing is allowed again.
        if(!httpIsComplete){
            httpIsComplete = true;
            OssUtil.uploadCancel();
        }
    }

    @Override
    public void dismiss() {
        // Runs when the loading dialog is dismissed, and cancels only while a publish is still
        // running.
        if(dialogLoading!=null && !httpIsComplete){
            doCancel();
        }
    }
}
