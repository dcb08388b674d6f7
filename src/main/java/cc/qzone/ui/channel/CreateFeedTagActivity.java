/*
 * Lets the user propose a new topic with a name, a description and a cover image; the cover is
 * uploaded first and the presenter is then asked to create the topic. A picked cover arrives in
 * onActivityResult, which stores its local path in feedTagImg. The add button validates with
 * infoCompleted and, after a 300 ms delay, hands that path to OssUtil.uploadData. The upload
 * outcome comes back as an UploadFeedTagImageEvent on the main thread, and its URL goes to
 * mPresenter.createFeedTag. Replies arrive through onCreateResult or onCreateFail, and success
 * ends the activity with result code Constants.CREATE_FEED_TAG.
 */
package cc.qzone.ui.channel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.constant.Constants;
import cc.qzone.contact.FeedTagCreateContact;
import cc.qzone.event.UploadFeedTagImageEvent;
import cc.qzone.presenter.FeedTagCreatePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.OssUtil;
import cc.qzone.view.image.QZoneImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.BaseDialog;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@Route(path = "/base/createFeedTag")
public class CreateFeedTagActivity extends BaseActivity<FeedTagCreatePresenter> implements FeedTagCreateContact.View {
    /**
     * Filled from the "feedTagName" intent extra. When it is non-empty, the name field is
     * prefilled and the dialog's OK button opens the release screen instead of returning a result.
     */
    @Autowired
    String feedTagName = "";

    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.iv_feed_tag_cover)
    QZoneImageView ivFeedTagCover;

    @BindView(R.id.et_feed_tag_name)
    EditText etFeedTagName;

    @BindView(R.id.et_feed_tag_des)
    EditText etFeedTagDes;

    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.iv_delete_tag_name)
    ImageView ivDelete;

    /**
     * A single result holder: its name, id and image URL are overwritten from whichever tag comes
     * back, and it is then put in the result intent.
     */
    private FeedTag feedTag = new FeedTag();
    /**
     * Local path of the chosen cover; it stays empty until onActivityResult stores one, and
     * infoCompleted refuses to continue while it is empty.
     */
    private String feedTagImg = "";

    @Override
    protected int setLayoutID() {
        return R.layout.activity_create_feed_tag;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Reads the extra again; a missing extra leaves null here, which TextUtils.isEmpty treats
        // the same as an empty string.
        feedTagName = getIntent().getStringExtra("feedTagName");
        tvTitle.setText("创建话题");

        if (!TextUtils.isEmpty(feedTagName)) {
            etFeedTagName.setText(feedTagName);
        }
        etFeedTagName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the delete icon's layout space while it is
                // hidden.
                if (s.toString() == null || s.toString().isEmpty()) {
                    ivDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        tvNotice.setText(getNotice());
        ivFeedTagCover.setSurplusCount(0);
        ivFeedTagCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @OnClick({R.id.img_back, R.id.bt_add, R.id.tv_feed_tag_vover, R.id.iv_delete_tag_name, R.id.iv_feed_tag_cover})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back: {
                finish();
                break;
            }
            case R.id.bt_add: {
                // An empty string means every required input is present; otherwise it holds the
                // prompt for the first missing input.
                String msg = infoCompleted();
                if (msg.isEmpty()) {
                    final List<String> filePaths = new ArrayList<>();
                    filePaths.add(feedTagImg);
                    // The upload starts 300 ms later; its result does not come back here but
                    // through onUploadFeedTagImageEvent.
                    RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            OssUtil.uploadData(CreateFeedTagActivity.this, 5, filePaths);
                        }
                    });

                } else {
                    Toasty.normal(this, msg).show();
                }
                break;
            }
            case R.id.tv_feed_tag_vover:
            case R.id.iv_feed_tag_cover: {
                getCover();
                break;
            }
            case R.id.iv_delete_tag_name: {
                cancleFeedTagName();
                break;
            }
            default:
                break;
        }

    }

    // 删除已输入的标签名称
    private void cancleFeedTagName() {
        etFeedTagName.setText("");
    }

    /**
     * Checks the name, then the description, then the cover, and returns the prompt for the first
     * one missing. For example, with the name "cats", an empty description and no cover, it
     * returns the description prompt.
     */
    private String infoCompleted() {
        if (TextUtils.isEmpty(etFeedTagName.getText().toString())) {
            return "请填写话题名称";
        }

        if (TextUtils.isEmpty(etFeedTagDes.getText().toString())) {
            return "请填写话题介绍";
        }

        if (TextUtils.isEmpty(feedTagImg)) {
            return "请选择话题封面";
        }
        return "";
    }

    private void getCover() {
        CommUtils.getImage(this, 1, true, false, false, null, true);
    }

    @Override
    public void onCreateResult(FeedTag feedTag) {
        // A null tag is ignored, so the screen stays open and no message is shown.
        if (feedTag != null) {
            this.feedTag.setName(feedTag.getName());
            this.feedTag.setFeed_tag_id(feedTag.getFeed_tag_id());
            this.feedTag.setImage_url(feedTag.getImage_url());
            Intent intent = new Intent();
            // The new tag is returned under "create_feed_tag", while the dialog path uses
            // "select_feed_tag", so a caller has to check both keys.
            intent.putExtra("create_feed_tag", this.feedTag);
            setResult(Constants.CREATE_FEED_TAG, intent);
            finish();
        }
    }

    @Override
    public void onCreateFail(int code, String msg, FeedTag feedTag) {
        // Only code 10244 with a tag attached opens the dialog; every other failure, including the
        // code-0 upload failures raised below, shows msg as a toast.
        if (code == 10244 && feedTag != null) {
            showExistDialog(feedTag, msg);
        } else {
            Toasty.normal(this, msg).show();
        }

    }

    @Override
    public void uploadImageResult(String imgUrl) {
        // The name and description are read at this moment, so any edits made during the upload
        // are what get sent; an empty URL sends nothing.
        if (!TextUtils.isEmpty(imgUrl)) {
            mPresenter.createFeedTag(etFeedTagName.getText().toString(), etFeedTagDes.getText().toString(), imgUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must equal Constants.GET_IMAGE. Only the first
        // selected path is kept, and a later pick replaces it.
        if (requestCode == Constants.GET_IMAGE && resultCode == Constants.GET_IMAGE && data != null) {
            List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (list.size() > 0) {
                feedTagImg = list.get(0);
                Glide.with(this).load(new File(feedTagImg)).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivFeedTagCover);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * On success with at least one image, the first image's URL continues the creation. Success
     * with no images does nothing, while failure or an empty URL shows the upload-failed toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFeedTagImageEvent(UploadFeedTagImageEvent event) {
        if (event.isSc()) {
            if (null != event.getImages() && event.getImages().size() > 0) {
                final String url = event.getImages().get(0).getImage_url();
                if (!TextUtils.isEmpty(url)) {
                    uploadImageResult(url);
                } else {
                    onCreateFail(0, "图片上传失败", null);
                }
            }
        } else {
            onCreateFail(0, "图片上传失败", null);
        }
    }

    /**
     * Shows tip in tv_tip_content. iv_close only dismisses the dialog because the switch has no
     * case for it, while tv_dialog_ok always finishes the activity.
     */
    private void showExistDialog(final FeedTag feedTag, String tip) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_feedtag_create_tip)
                .setFillWidth(true)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok: {
                                // With a prefilled name, the returned tag goes in a one-element
                                // list to the /base/release route and no result is set. Otherwise
                                // the tag is copied into feedTag and returned under
                                // "select_feed_tag".
                                if (!TextUtils.isEmpty(feedTagName)) {
                                    List<FeedTag> feedTags = new ArrayList<>();
                                    feedTags.add(feedTag);
                                    ARouter.getInstance()
                                            .build("/base/release")
                                            .withSerializable("feed_tags", (Serializable) feedTags)
                                            .navigation();

                                } else {
                                    if (feedTag != null) {
                                        CreateFeedTagActivity.this.feedTag.setName(feedTag.getName());
                                        CreateFeedTagActivity.this.feedTag.setFeed_tag_id(feedTag.getFeed_tag_id());
                                        CreateFeedTagActivity.this.feedTag.setImage_url(feedTag.getImage_url());
                                        Intent intent = new Intent();
                                        intent.putExtra("select_feed_tag", CreateFeedTagActivity.this.feedTag);
                                        setResult(Constants.CREATE_FEED_TAG, intent);
                                    }
                                }
                                finish();
                            }
                        }
                    }
                })
                .setDPMargin(50, 0, 50, 0)
                .create();
        dialog.setText(R.id.tv_tip_content, tip);
        dialog.show();
    }

    /**
     * Builds the notice shown on the form: a short invitation to propose a topic, followed by five
     * numbered kinds of content that fail review.
     */
    private String getNotice() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("这是乐园的尚未触达的地方, 有什么“有趣的事情”，可以申请发起一个话题，和同好的朋友一起交流。")
                .append("\n\n以下情况将无法通过审核\n")
                .append("1. 带有政治敏感内容\n")
                .append("2. 带有淫秽色情内容\n")
                .append("3. 带有血腥、暴力、恐怖内容\n")
                .append("4. 带有恶心、低俗、重口内容\n")
                .append("5. 带有广告营销内容");
        return stringBuilder.toString();
    }

}
