/*
 * Lets the user publish a secret from a title, its text and tags picked on the /base/addLabel
 * screen, marked public or not by a check box. The picker is opened for a result, and its answer
 * replaces the held tag list and the label text. onUpload checks the input, joins the tag ids and
 * hands everything to PublishPresenter while a loading dialog shows. The presenter then calls back
 * publishSuc or publishFail, and each of these closes that dialog.
 */
package cc.qzone.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cc.qzone.R;
import cc.qzone.bean.Tag;
import cc.qzone.contact.PublishContact;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Publishes a secret (悄悄话): a title, its text and the tags picked from the secret tags, shown to
 * everyone or kept private. The new secret opens once it is published.
 */
@Route(path = "/base/uploadSecret")
public class UploadSecretActivity extends BaseActivity implements PublishContact.View {
    /**
     * Request code of the tag picker; onActivityResult accepts a tag list only under this code.
     */
    public static final int ADD_LABEL_REQ_CODE = 4;

    @Presenter
    PublishPresenter publishPresenter;
    private EditText etTitle;
    private EditText etContent;
    private CheckBox cbPublic;
    private TextView tvLabel;
    private TextDialogLoading dialogLoading;
    /**
     * Null until the picker first answers. It is passed back to the picker each time it opens, and
     * it is the list whose ids onUpload sends.
     */
    private ArrayList<Tag> tags;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_upload_secret;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_upload_content);
        cbPublic = findViewById(R.id.cb_public);
        tvLabel = findViewById(R.id.tv_label);
        // Shared by onUpload, which starts it, and by the presenter callbacks, which stop it.
        dialogLoading = new TextDialogLoading(this);
        dialogLoading.setLoadingTip("发布中,请稍等");
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // navType 9 makes the tag picker list the secret tags.
        tvLabel.setOnClickListener(v -> ARouter.getInstance().build("/base/addLabel").withInt("navType", 9)
                .withParcelableArrayList("tags", tags).navigation(this, ADD_LABEL_REQ_CODE));
        findViewById(R.id.tv_upload).setOnClickListener(this::onUpload);
    }

    /**
     * Checks title, content and tags in that order and shows only the first failure. Both texts
     * are trimmed, so text of only spaces counts as empty.
     */
    private void onUpload(View view) {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toasty.normal(this, "标题不能为空").show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toasty.normal(this, "发布内容不能为空").show();
            return;
        }
        if (tags == null || tags.isEmpty()) {
            Toasty.normal(this, "请选择标签").show();
            return;
        }
        // Joins the ids with commas and no comma before the first one: tags with ids 3 and 7 give
        // "3,7".
        StringBuilder tagIds = new StringBuilder();
        for (Tag tag : tags) {
            tagIds.append(tagIds.length() == 0 ? "" : ",").append(tag.getTag_id());
        }
        // The dialog stays up until publishSuc or publishFail stops it.
        dialogLoading.startLoading();
        publishPresenter.publishSecretElement(title, content, tagIds.toString(), cbPublic.isChecked());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag picker answers with result code 1.
        if (requestCode == ADD_LABEL_REQ_CODE && resultCode == 1 && data != null) {
            tags = data.getParcelableArrayListExtra("tags");
            // An empty or missing list puts back the "添加标签" prompt. Otherwise the label shows the
            // tag names, each followed by a space, with the last space trimmed.
            tvLabel.setText(tags == null || tags.isEmpty() ? "添加标签" : CommUtils.getTagText(tags).trim());
        }
    }

    @Override
    public void publishSuc(String elementId) {
        dialogLoading.stopLoading();
        Toasty.normal(this, "发布成功").show();
        // 9 is the element page type of "mimi" in CommUtils.getElementPosition. Without an id the
        // detail page is skipped, but the screen still closes.
        if (!TextUtils.isEmpty(elementId)) {
            CommUtils.goElementDetail(this, 9, elementId);
        }
        finish();
    }

    @Override
    public void publishFail(String msg) {
        dialogLoading.stopLoading();
        // The screen stays open, so the user can retry with the same input.
        Toasty.normal(this, "发布失败" + msg).show();
    }
}
