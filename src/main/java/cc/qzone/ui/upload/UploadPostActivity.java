/*
 * Screen for writing a post with text, photos and one chosen topic, then publishing it. A flow
 * layout holds a topic chip at index 0 that opens the topic picker, and the picked Category
 * replaces that chip. When no photos are selected, publishing goes straight to the publish
 * presenter. Otherwise the photos go first to the upload presenter, and uploadImageSuc chains the
 * publish using the returned image ids. Both presenters report back through callbacks that stop
 * the shared loading dialog, and an EventBus event updates the photo count label.
 */
package cc.qzone.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.bean.Category;
import cc.qzone.bean.ImageData;
import cc.qzone.contact.PublishContact;
import cc.qzone.contact.UploadImageContact;
import cc.qzone.event.UploadImageCountEvent;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.presenter.UploadImagePresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/uploadPost")
public class UploadPostActivity extends BaseActivity implements View.OnClickListener, UploadImageContact.View, PublishContact.View {

    /**
     * Tag placed on every topic chip; onClick compares against it to send the click to the topic
     * picker.
     */
    public static final int ADD_TOPIC_TAG = 1;
    /**
     * Request code for the topic picker, matched in onActivityResult.
     */
    public static final int ADD_TOPIC_REQ_CODE = 4;

    @BindView(R.id.img_drop)
    ImageView dropView;
    @BindView(R.id.et_upload_content)
    EditText etUploadContent;
    @BindView(R.id.fl_label)
    FlowLayout flLabel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_upload)
    RoundTextView tvUpload;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    /**
     * Stays null until a topic is picked; onUpload refuses to publish while it is null, and
     * uploadImageSuc depends on that check having passed.
     */
    Category category;

    private PhotoAdapter mPhotoAdapter;

    @Presenter
    UploadImagePresenter uploadImagePresenter;
    @Presenter
    PublishPresenter publishPresenter;
    /**
     * Ten dp in pixels, computed in initView before any chip is built, because
     * getFlowChildTextView derives its padding and margins from it.
     */
    private int dp10;
    private TextDialogLoading dialogLoading;

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_upload_post;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPhotoAdapter = CommUtils.createPhotoAdapter(this, recyclerView);
        dp10 = UiUtils.dip2px(this, 10);
        etUploadContent.setHint("分享新鲜事...");
        TextView textView = getFlowChildTextView("选择话题", R.color.colorPrimary, R.drawable.bg_upload_operation_btn);
        textView.setOnClickListener(this);
        textView.setTag(ADD_TOPIC_TAG);
        flLabel.addView(textView);

        dialogLoading = new TextDialogLoading(this);
        dialogLoading.setLoadingTip("发布中,请稍等");
    }

    @OnClick(R.id.img_drop)
    public void dropPhoto(View view) {
        // Flips the adapter's nine flag and rotates the arrow to match: to 180 degrees when the
        // flag turns off, back to 0 when it turns on.
        if (mPhotoAdapter.isNine()) {
            mPhotoAdapter.setNine(false);
            ViewCompat.animate(view).rotation(180).start();
        } else {
            mPhotoAdapter.setNine(true);
            ViewCompat.animate(view).rotation(0).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo branch requires RESULT_OK. The topic branch checks only the request code and
        // treats null data as the only sign that nothing was picked.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> path = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (path.size() > 0)
                    CommUtils.addPhotoData(mPhotoAdapter, path);
                // The arrow appears only once more than nine photos are held, and it is reset to
                // its unrotated state.
                if (mPhotoAdapter.getData().size() > 9) {
                    dropView.setVisibility(View.VISIBLE);
                    dropView.setRotation(0);
                }

            }
        } else if (requestCode == ADD_TOPIC_REQ_CODE) {
            if (data != null) {
                // The current topic chip sits at index 0, so removing it and inserting the new
                // chip at 0 keeps a single chip, which can be tapped again to change the topic.
                flLabel.removeViewAt(0);
                category = data.getParcelableExtra("category");
                TextView textView = getFlowChildTextView(category.getCat_name(), R.color.white, R.drawable.bg_classification_btn);
                flLabel.addView(textView, 0);
            }
        }
    }

    private TextView getFlowChildTextView(String content, int color, int backgroundResource) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(content);
        textView.setTag(ADD_TOPIC_TAG);
        textView.setOnClickListener(this);
        textView.setTextColor(ContextCompat.getColor(this, color));
        // Worked example: with dp10 = 30 px, padding is 45 px horizontally and 15 px vertically,
        // and the margins below are 7, 15, 7, 7 px because integer division drops the fractions.
        textView.setPadding(dp10 * 3 / 2, dp10 / 2, dp10 * 3 / 2, dp10 / 2);
        textView.setBackgroundResource(backgroundResource);

        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp10 / 4, dp10 / 2, dp10 / 4, dp10 / 4);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Only the topic chips use this listener, and each carries ADD_TOPIC_TAG.
        int tag = (int) v.getTag();
        if (tag == ADD_TOPIC_TAG) {
            ARouter.getInstance().build("/base/addTopic").navigation(this, ADD_TOPIC_REQ_CODE);
        }
    }

    @OnClick(R.id.tv_upload)
    public void onUpload(View view) {
        if (category == null) {
            Toasty.normal(this, "请选选择话题").show();
            return;
        }
        // Entries that are null or equal to "-1" are skipped; the remaining entries are the paths
        // to upload.
        List<String> mImags = new ArrayList<>();
        for (String path : mPhotoAdapter.getData()) {
            if (path != null && !"-1".equals(path))
                mImags.add(path);
        }
        // Unlike the name fragment, the content is not trimmed, so whitespace alone passes this
        // check.
        final String content = etUploadContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toasty.normal(this, "发布内容不能为空").show();
            return;
        }
        dialogLoading.startLoading();
        // With no images, the post is published directly with a null image list. Otherwise the
        // upload runs first and publishing continues in uploadImageSuc. The 10 passed to
        // uploadImage is the same value that publishSuc gives to goElementDetail.
        if (mImags.size() == 0)
            publishPresenter.publishPostElement(category.getCat_id() + "", content, null);
        else
            uploadImagePresenter.uploadImage(10, mImags);
    }

    @Override
    public void publishSuc(String data) {
        dialogLoading.stopLoading();
        Toasty.normal(this, "发布成功").show();
        // Opens the detail screen for the new element, using the data string returned by the
        // presenter, before this screen closes.
        CommUtils.goElementDetail(this, 10, data);
        finish();
    }

    @Override
    public void publishFail(String msg) {
        dialogLoading.stopLoading();
        Toasty.normal(this, "发布失败" + msg).show();
    }

    @Override
    public void uploadImageSuc(List<ImageData> data) {
        // The content is re-read here instead of being captured in onUpload, so any edits made
        // during the upload are what get published.
        String content = etUploadContent.getText().toString();
        String imgstr = "";
        // Joins the ids with commas and no trailing comma: ids 5, 8 and 13 give "5,8,13", and an
        // empty list gives an empty string.
        for (int i = 0; i < data.size(); i++) {
            ImageData imageData = data.get(i);
            imgstr += imageData.getImage_id();
            if (i != data.size() - 1)
                imgstr += ",";
        }
        // The loading dialog started in onUpload stays up through this second call and is stopped
        // by publishSuc or publishFail.
        publishPresenter.publishPostElement(category.getCat_id() + "", content, imgstr);
    }

    @Override
    public void uploadImageFail(String msg) {
        dialogLoading.stopLoading();
        Toasty.normal(this, "上传图片失败" + msg).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnImageCountEvent(UploadImageCountEvent event) {
        // Runs on the main thread because it updates a view; the limit shown is fixed at 36.
        tvUploadCount.setText(event.count + "/" + 36);
    }
}
