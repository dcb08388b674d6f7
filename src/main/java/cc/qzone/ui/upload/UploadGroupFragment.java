/*
 * Collects one or two columns of text entries and publishes them as a group through the publish
 * presenter. initView creates three rows per visible column, the add buttons append more rows, and
 * each row's close icon removes it; only the first row ever created gets the remind text argument.
 * Typing the mention character in a row records that row in selectEditText and opens the user
 * picker, and onActivityResult inserts the chosen user into it. upload joins the non-empty rows
 * with newlines, requires both columns to have content when isDouble, shows the loading dialog and
 * hands off to the presenter, whose publishSuc or publishFail callback closes it.
 */
package cc.qzone.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.contact.PublishContact;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class UploadGroupFragment extends BaseFragment implements IUpload, PublishContact.View {

  @Presenter
  PublishPresenter presenter;
  @BindView(R.id.fl_upload1) FlowLayout flUpload1;
  @BindView(R.id.fl_upload_add1) FrameLayout flUploadAdd1;
  @BindView(R.id.fl_upload2) FlowLayout flUpload2;
  @BindView(R.id.fl_upload_add2) FrameLayout flUploadAdd2;

  /**
   * Read from the arguments in initView; when false, the second column and its add button are
   * hidden and upload ignores that column.
   */
  private boolean isDouble;
  private TextDialogLoading dialogLoading;
  /**
   * The row that last asked for a mention; it is set before the picker opens and cleared after
   * every result, so a later pick never lands in an old row.
   */
  private MentionEditText selectEditText;
  /**
   * Cleared after the first addGroupItem call whether or not text was set, so the remind text can
   * only reach the first row of column 1.
   */
  private boolean isFrist = true;

  /**
   * Both values are kept in the arguments Bundle so they survive fragment recreation; tag is
   * stored as the remind text.
   */
  public static UploadGroupFragment newInstance(boolean isDouble, String tag) {
    Bundle args = new Bundle();
    UploadGroupFragment fragment = new UploadGroupFragment();
    args.putBoolean("isDouble", isDouble);
    args.putString("remindText", tag);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    isDouble = getArguments().getBoolean("isDouble");
    for (int i = 0; i < 3; i++) {//初始化三个
      addGroupItem(flUpload1);
    }
    // Column 1 is filled before this check, so its first row is the one that receives the remind
    // text.
    if (!isDouble) {
      flUpload2.setVisibility(View.GONE);
      flUploadAdd2.setVisibility(View.GONE);
    } else {
      for (int i = 0; i < 3; i++) {
        addGroupItem(flUpload2);
      }
    }
    dialogLoading = new TextDialogLoading(getContext());
    dialogLoading.setLoadingTip("发布中,请稍等");
  }

  private void addGroupItem(FlowLayout flowLayout) {
    final View view = View.inflate(getContext(), R.layout.item_upload_group, null);
    View imgClose = view.findViewById(R.id.img_close);
    // Each row spans the column width and is 60dp tall, converted to pixels for the current screen
    // density.
    flowLayout.addView(view, new FlowLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2px(getContext(), 60f)));
    imgClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Removes the close icon's parent from this column, which is the inflated row when the
        // icon sits directly under the row root.
        flowLayout.removeView((View) v.getParent());
      }
    });
    final MentionEditText etName1 = ((MentionEditText) view.findViewById(R.id.et_name1));
    if (isFrist) {
      String remindText = getArguments().getString("remindText");
      if (!TextUtils.isEmpty(remindText)) {
        etName1.setText(remindText);
      }
    }
    isFrist = false;
    etName1.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
      @Override public void onMentionCharacterInput() {
        selectEditText = etName1;
        // Request code 1 is matched in onActivityResult, where a result code of 1 means a user was
        // picked.
        ARouter.getInstance().build("/base/atUser").navigation(getActivity(), 1);
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes must be 1; any other result only clears selectEditText below.
    if (requestCode == 1 && resultCode == 1) {
      if (data != null) {
        String uid = data.getStringExtra("uid");
        String userName = data.getStringExtra("userName");
        if (selectEditText != null) {
          // A trailing space follows the name so that further typing starts after the mention.
          selectEditText.mentionUser(uid, userName + " ");
        }
      }
    }
    selectEditText = null;
  }

  @OnClick({ R.id.fl_upload_add1, R.id.fl_upload_add2 }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_upload_add1:
        addGroupItem(flUpload1);
        break;
      case R.id.fl_upload_add2:
        addGroupItem(flUpload2);
        break;
    }
  }

  @Override protected boolean isOpenSwipe() {
    return false;
  }

  @Override protected int setLayoutID() {
    return R.layout.frgment_upload_double_group;
  }

  @Override public void upload(String navName, String categoryId, String tagIds) {
    StringBuilder stringBuilder = new StringBuilder();
    StringBuilder stringBuilder2 = new StringBuilder();

    // Each row's mention markup is converted and trimmed, and blank rows are skipped, so rows "a",
    // "", "b" build "a\nb\n".
    for (int i = 0; i < flUpload1.getChildCount(); i++) {
      String name = ((MentionEditText) flUpload1.getChildAt(i).findViewById(R.id.et_name1)).convertMetionString().trim();
      if (!TextUtils.isEmpty(name)) {
        stringBuilder.append(name).append("\n");
      }
    }
    if (isDouble) {
      for (int i = 0; i < flUpload2.getChildCount(); i++) {
        String name = ((MentionEditText) flUpload2.getChildAt(i).findViewById(R.id.et_name1)).convertMetionString().trim();
        if (!TextUtils.isEmpty(name)) {
          stringBuilder2.append(name).append("\n");
        }
      }
    }
    if (stringBuilder.length() == 0) {
      Toasty.normal(getContext(), "发布内容不能为空哦").show();
      return;
    }
    // Drops the trailing newline, so "a\nb\n" becomes "a\nb"; the emptiness check above makes the
    // length at least 2 here.
    String topic = stringBuilder.substring(0, stringBuilder.length() - 1);
    // Stays null in single mode and is passed to the presenter as null.
    String topic2 = null;
    if (isDouble) {
      if (stringBuilder2.length() == 0) {
        Toasty.normal(getContext(), "发布内容不能为空哦").show();
        return;
      } else {
        topic2 = stringBuilder2.substring(0, stringBuilder2.length() - 1);
      }
    }
    // The dialog stays up until publishSuc or publishFail stops it.
    dialogLoading.startLoading();
    presenter.publishGroupElement(navName, topic, topic2, categoryId, tagIds);
  }

  /**
   * Reads only the first row of column 1, converted but not trimmed; returns an empty string when
   * that column has no rows.
   */
  @Override public String getRemainText() {
    String text = "";
    if (flUpload1.getChildCount() > 0) {
      MentionEditText etName1 = ((MentionEditText) flUpload1.getChildAt(0).findViewById(R.id.et_name1));
      if (etName1 != null) {
        text = etName1.convertMetionString();
      }
    }
    return text;
  }

  @Override public void publishSuc(String msg) {
    dialogLoading.stopLoading();
    Toasty.normal(getContext(), "分组发布成功!审核通过后会有积分金币奖励哦~").show();
    getActivity().finish();
  }

  @Override public void publishFail(String errorMsg) {
    dialogLoading.stopLoading();
    Toasty.normal(getContext(), "发布失败" + errorMsg).show();
  }

  @Override public void upload(LocationBean locationBean, List<FeedTag> list_tag) {

  }

  @Override public void insertAt() {

  }

  @Override public boolean isCanPublish() {
    return false;
  }
}
