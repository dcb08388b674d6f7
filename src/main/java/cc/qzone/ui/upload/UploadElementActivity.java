/*
 * Hosts one upload form fragment, held as iUpload, beneath a row of chips for choosing a category
 * and tags. The category and tag screens are opened for a result. onActivityResult forwards every
 * result to the top fragment, then on result code 1 rebuilds the chips and stores the category or
 * tags. After a category change it also clears the tags and swaps the form fragment to match the
 * category's element. onUpload checks that a category and at least one tag exist, then hands the
 * nav name, category id and comma-joined tag ids to the current form, and an EventBus event
 * updates the image counter.
 */
package cc.qzone.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.Category;
import cc.qzone.bean.Tag;
import cc.qzone.event.UploadImageCountEvent;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.UiUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/uploadElement")
public class UploadElementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * View tags set on the two fixed chips and read back in onClick to tell them apart.
     */
    public static final int ADD_LABEL_TAG = 2;
    public static final int CLASSIFICATION_TAG = 1;

    private int dp10;

    /**
     * Child order is kept as: index 0 the category chip, then one label chip per entry of tags in
     * the same order, and last the add-label chip; the close handler and removeLabelView depend on
     * this order.
     */
    @BindView(R.id.fl_label)
    FlowLayout flLabel;
    @BindView(R.id.tv_upload)
    RoundTextView tvUpload;
    @BindView(R.id.tv_upload_count)
    TextView tvUploadCount;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    //分类
    private Category category;
    private IUpload iUpload;

    String navName;
    ArrayList<Tag> tags;


    /**
     * Starts at UPLOAD_PIC_TYPE because initView loads the image form; switchUploadModule compares
     * against it so an unchanged form is not rebuilt.
     */
    private int uploadType = UPLOAD_PIC_TYPE;
    public static final int UPLOAD_PIC_TYPE = 1;
    public static final int UPLOAD_TEXT_TYPE = 2;
    public static final int UPLOAD_DOUBLE_TEXT_TYPE = 3;
    public static final int UPLOAD_GROUP_TYPE = 4;
    public static final int UPLOAD_DOUBLE_GROUP_TYPE = 5;
    /**
     * Request codes for the two result screens, checked in onActivityResult.
     */
    public static final int SELECT_CLASSIFICATION_REQ_CODE = 3;
    public static final int ADD_LABEL_REQ_CODE = 4;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_upload_element;
    }


    /**
     * dp10 is set first because getFlowChildTextView sizes padding and margins from it; the form
     * starts as the image fragment with no carried-over text.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        dp10 = UiUtils.dip2px(this, 10);
        TextView classifaction = getFlowChildTextView("选择分类", R.color.colorPrimary, R.drawable.bg_upload_operation_btn);
        classifaction.setOnClickListener(this);
        classifaction.setTag(CLASSIFICATION_TAG);
        flLabel.addView(classifaction);
        TextView addLabel = getFlowChildTextView("添加标签", R.color.add_label_color, R.drawable.bg_upload_operation_btn);
        addLabel.setOnClickListener(this);
        addLabel.setTag(ADD_LABEL_TAG);
        flLabel.addView(addLabel);
        UploadImageFragment uploadImageFragment = UploadImageFragment.newInstance(null);
        iUpload = uploadImageFragment;
        loadRootFragment(R.id.fl_container, uploadImageFragment);
    }

    /**
     * Both checks must pass before iUpload.upload runs, so getTagIds never sees a null or empty
     * list; the category id is sent as a decimal string.
     */
    @OnClick(R.id.tv_upload)
    public void onUpload(View view) {
        if (category == null) {
            Toasty.normal(this, "请选选择分类").show();
            return;
        }
        if (tags == null || tags.size() == 0) {
            Toasty.normal(this, "请选择标签").show();
            return;
        }
        String tagIds = getTagIds();
        iUpload.upload(navName, category.getCat_id() + "", tagIds);
    }


    /**
     * Joins tag ids with commas and no trailing comma, e.g. ids 3, 7 and 9 give "3,7,9"; a single
     * tag gives just its id.
     */
    @NonNull
    private String getTagIds() {
        String tagIds = "";
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            tagIds += tag.getTag_id();
            if (i != tags.size() - 1) {
                tagIds += ",";
            }
        }
        return tagIds;
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


    /**
     * Annotation limiting an int to the two request codes.
     */
    @IntDef({SELECT_CLASSIFICATION_REQ_CODE, ADD_LABEL_REQ_CODE})
    public @interface UploadType {

    }


    /**
     * The top fragment sees every result first, whatever the request code, because it is forwarded
     * before the checks below; result code 1 counts as success for both screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseFragment topFragment = (BaseFragment) getTopFragment();
        topFragment.onActivityResult(requestCode,resultCode,data);
        if (requestCode == SELECT_CLASSIFICATION_REQ_CODE && resultCode == 1) {
            if (data == null) {
                return;
            }
            // The chip at index 0 is replaced by one showing the chosen category in the selected
            // style, so it stays first.
            flLabel.removeViewAt(0);
            category = data.getParcelableExtra("category");
            String navName = data.getStringExtra("navName");
            //添加到标签
            String catName = category.getCat_name();
            TextView childtextView = getFlowChildTextView(catName, R.color.white, R.drawable.bg_classification_btn);
            childtextView.setOnClickListener(this);
            childtextView.setTag(CLASSIFICATION_TAG);
            flLabel.addView(childtextView, 0);
            // Earlier labels and tags are dropped because the tag screen is opened with the
            // category id, so tags are picked per category.
            removeLabelView();
            tags = null;
            // switchUploadModule reads category, so it must run after category is stored; it takes
            // the new nav name as its argument.
            switchUploadModule(navName);
            this.navName = navName;

        } else if (requestCode == ADD_LABEL_REQ_CODE && resultCode == 1) {
            if (data == null) {
                return;
            }
            // Old label chips are removed first, so the returned list replaces the shown labels
            // instead of adding to them.
            removeLabelView();
            tags = data.getParcelableArrayListExtra("tags");
            for (Tag tag : tags) {
                View labelView = getFlowLabelView(tag.getTag_name());
                // Inserting at childCount - 1 keeps the add-label chip last and the labels in the
                // same order as tags.
                flLabel.addView(labelView, flLabel.getChildCount() - 1);

            }

        }

    }

    /**
     * Maps the element position to a form: 2, 3, 4, 8 and any other value use the image form with
     * the counter shown; 5 and 6 use the name form, and 7 the group form, each in its double
     * variant when the category name equals the literal in isSpecial. E.g. position 7 with that
     * name gives UPLOAD_DOUBLE_GROUP_TYPE. Text left in the old form is collected and passed to
     * the new one, and the fragment is swapped only when the type differs from the stored one.
     */
    private void switchUploadModule(String eleName) {
        int navType = CommUtils.getElementPosition(eleName);
        int uploadType;
        boolean isSpecial = "情侣".equals(category.getCat_name());
        switch (navType) {
            case 2:
            case 3:
            case 4:
            case 8:
                uploadType = UPLOAD_PIC_TYPE;
                tvUploadCount.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
                tvUploadCount.setVisibility(View.INVISIBLE);
                if (isSpecial) {
                    uploadType = UPLOAD_DOUBLE_TEXT_TYPE;
                } else {
                    uploadType = UPLOAD_TEXT_TYPE;
                }
                break;
            case 7:
                tvUploadCount.setVisibility(View.INVISIBLE);
                if (isSpecial) {
                    uploadType = UPLOAD_DOUBLE_GROUP_TYPE;
                } else {
                    uploadType = UPLOAD_GROUP_TYPE;
                }
                break;
            default:
                uploadType = UPLOAD_PIC_TYPE;
                tvUploadCount.setVisibility(View.VISIBLE);
                break;
        }
        String remain = "";
        if (iUpload != null) {
            remain = iUpload.getRemainText();
        }
        // When the type is unchanged, the current form and its input stay in place.
        if (this.uploadType != uploadType) {
            switch (uploadType) {
                case UPLOAD_PIC_TYPE:
                    UploadImageFragment uploadImageFragment = UploadImageFragment.newInstance(remain);
                    iUpload = uploadImageFragment;
                    startWithPop(uploadImageFragment);
                    break;
                case UPLOAD_TEXT_TYPE:
                    UploadNameFragment uploadNameFragment = UploadNameFragment.newInstance(navType, false,remain);
                    iUpload = uploadNameFragment;
                    startWithPop(uploadNameFragment);
                    break;
                case UPLOAD_DOUBLE_TEXT_TYPE:
                    UploadNameFragment doubleUploadNameFragment = UploadNameFragment.newInstance(navType, true,remain);
                    iUpload = doubleUploadNameFragment;
                    startWithPop(doubleUploadNameFragment);
                    break;
                case UPLOAD_GROUP_TYPE:
                    UploadGroupFragment uploadGroupFragment = UploadGroupFragment.newInstance(false,remain);
                    iUpload = uploadGroupFragment;
                    startWithPop(uploadGroupFragment);
                    break;
                case UPLOAD_DOUBLE_GROUP_TYPE:
                    UploadGroupFragment doubuleGroupFragment = UploadGroupFragment.newInstance(true,remain);
                    iUpload = doubuleGroupFragment;
                    startWithPop(doubuleGroupFragment);
                    break;
                default:
                    break;

            }
            this.uploadType = uploadType;
        }

    }

    private TextView getFlowChildTextView(String text, int textColor, int textBgId) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(this, textColor));
        // Padding is 1.5 times dp10 horizontally and half of it vertically, and margins use
        // integer halves and quarters, e.g. dp10 = 30 px gives padding 45/15 px and margins 7, 15,
        // 7, 7.
        textView.setPadding(dp10 * 3 / 2, dp10 / 2, dp10 * 3 / 2, dp10 / 2);
        textView.setBackgroundResource(textBgId);
        org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp10 / 4, dp10 / 2, dp10 / 4, dp10 / 4);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Label chips carry the string tag "label" so removeLabelView can find them. Their close
     * button removes the view and its tag from tags.
     */
    private View getFlowLabelView(String text) {
        View labelLl = View.inflate(this, R.layout.layout_label, null);
        labelLl.setTag("label");
        TextView textView = labelLl.findViewById(R.id.tv_label_tip);
        textView.setText(text);
        labelLl.findViewById(R.id.img_label_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Given the chip order on flLabel, a label's position minus one is its index in
                // tags, e.g. the first label at child 1 removes tags[0].
                tags.remove(flLabel.indexOfChild(labelLl) - 1);
                flLabel.removeView(labelLl);
            }
        });
        labelLl.setBackgroundResource(R.drawable.bg_label_btn);
        org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp10 / 4, dp10 / 2, dp10 / 4, dp10 / 4);
        labelLl.setLayoutParams(params);
        return labelLl;
    }

    private void removeLabelView() {
        // Walks backward so removals do not shift children not yet visited, and stops above index
        // 0 so the category chip stays; only views tagged "label" are removed.
        for (int i = flLabel.getChildCount() - 1; i > 0; i--) {
            View view = flLabel.getChildAt(i);
            Object tag = view.getTag();
            if (tag != null && "label".equals(tag.toString())) {
                flLabel.removeView(view);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the two fixed chips use this listener, and both carry Integer tags, so the unboxing
        // cast holds.
        int tag = (int) v.getTag();
        switch (tag) {
            case CLASSIFICATION_TAG:
                // The classification screen gets the current nav name and the category id, or 0
                // when no category is chosen yet.
                ARouter.getInstance().build("/base/classification").withString("nav", navName).withInt("category", category == null ? 0 : category.getCat_id())
                        .navigation(this, SELECT_CLASSIFICATION_REQ_CODE);
                break;
            case ADD_LABEL_TAG:
                if (category == null) {
                    Toasty.normal(this, "请先选择分类").show();
                    return;
                }
                // Tags cannot be added before a category exists; the current tags are passed so
                // the screen starts from them.
                ARouter.getInstance().build("/base/addLabel").withString("categoryId", category.getCat_id() + "").withParcelableArrayList("tags", tags)
                        .navigation(this, ADD_LABEL_REQ_CODE);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnImageCountEvent(UploadImageCountEvent evt) {
        // Runs on the main thread and shows the event's count over 36, e.g. 5 becomes "5/36".
        tvUploadCount.setText(evt.count + "/36");
    }

}
