/*
 * Lets the user pick images and write a caption, then publishes them in two stages. upload sends
 * the chosen image paths to UploadImagePresenter, and uploadImageSuc joins the returned image ids
 * with commas and passes them, together with the caption, to PublishPresenter. upload stores
 * navName, categoryId, tagIds and title in fields because the second stage runs in a later
 * callback. The loading dialog started in upload is stopped by uploadImageFail, publishSuc or
 * publishFail. Picker results and mention picks both arrive in onActivityResult and are told apart
 * by request code.
 */
package cc.qzone.ui.upload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.PhotoAdapter;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PublishContact;
import cc.qzone.contact.UploadImageContact;
import cc.qzone.event.UploadImageCountEvent;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.presenter.UploadImagePresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.view.dialog.TextDialogLoading;
import com.tencent.stat.StatService;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class UploadImageFragment extends BaseFragment implements IUpload, UploadImageContact.View,
    PublishContact.View {

  @BindView(R.id.et_upload_content) MentionEditText etUploadContent;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.img_drop) ImageView dropView;
  @Presenter PublishPresenter publishPresenter;
  @Presenter UploadImagePresenter uploadImagePresenter;
  private PhotoAdapter mPhotoAdapter;
  private TextDialogLoading dialogLoading;
  /**
   * Caption saved by upload for use in uploadImageSuc; like the three fields below it, it holds a
   * value only after upload has passed its checks.
   */
  private String title;
  private String navName;
  private String categoryId;
  private String tagIds;

  public static UploadImageFragment newInstance(String tag) {
    Bundle args = new Bundle();
    UploadImageFragment fragment = new UploadImageFragment();
    args.putString("remindText", tag);
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void initView(@Nullable Bundle savedInstanceState) {
    mPhotoAdapter = CommUtils.createPhotoAdapter(getActivity(), recyclerView);
    dialogLoading = new TextDialogLoading(getContext());
    dialogLoading.setLoadingTip("发布中,请稍等");
    //重置已选图片数量
    EventBus.getDefault().post(new UploadImageCountEvent(0));
    etUploadContent.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
      @Override public void onMentionCharacterInput() {
        // Request code 1 together with result code 1 is handled in onActivityResult as a picked
        // user.
        ARouter.getInstance().build("/base/atUser").navigation(getActivity(), 1);
      }
    });
    String remindText = getArguments().getString("remindText");
    if (!TextUtils.isEmpty(remindText)) {
      etUploadContent.setText(remindText);
    }
  }

  /**
   * Switches the adapter between nine-item mode and the full list; the arrow turns to 180 degrees
   * when nine mode is switched off and back to 0 when it is switched on.
   */
  @OnClick({ R.id.img_drop }) public void dropPhoto(View view) {
    if (mPhotoAdapter.isNine()) {
      mPhotoAdapter.setNine(false);
      ViewCompat.animate(view).rotation(180f).start();
    } else {
      mPhotoAdapter.setNine(true);
      ViewCompat.animate(view).rotation(0f).start();
    }
  }

  @Override protected boolean isOpenSwipe() {
    return true;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
      if (data != null) {
        ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
        // Selected photos are appended to the adapter only when the picker returned at least one.
        if (list.size() > 0) {
          CommUtils.addPhotoData(mPhotoAdapter, list);
        }
        // With more than nine items the toggle appears, reset to 0 degrees to match the default
        // state.
        if (mPhotoAdapter.getData().size() > 9) {
          dropView.setVisibility(View.VISIBLE);
          dropView.setRotation(0);
        }
      }
    } else if (requestCode == 1 && resultCode == 1) {
      if (data != null) {
        String uid = data.getStringExtra("uid");
        String userName = data.getStringExtra("userName");
        // Unlike the group fragment, this single content field always receives the mention
        // directly.
        etUploadContent.mentionUser(uid, userName + " ");
      }
    }
  }

  @Override protected int setLayoutID() {
    return R.layout.fragment_upload_pic;
  }

  @Override public void upload(String navName, String categoryId, String tagIds) {
    this.navName = navName;
    this.categoryId = categoryId;
    this.tagIds = tagIds;
    List<String> mSelectPath = new ArrayList<>();
    // Skips null entries and entries equal to "-1", so adapter data ["a", "-1"] yields the single
    // path "a".
    for (String s : mPhotoAdapter.getData()) {
      if (s != null && !"-1".equals(s)) {
        mSelectPath.add(s);
      }
    }
    // Images are checked before the caption, so with neither present only the image message is
    // shown.
    if (mSelectPath.size() == 0) {
      Toasty.normal(getContext(), "请选择上传图片素材").show();
      return;
    }
    title = etUploadContent.convertMetionString().trim();
    if (TextUtils.isEmpty(title)) {
      Toasty.normal(getContext(), "发布内容不能为空").show();
      return;
    }
    dialogLoading.startLoading();
    // The element position derived from navName is sent along with the paths.
    uploadImagePresenter.uploadImage(CommUtils.getElementPosition(navName), mSelectPath);
  }

  @Override public String getRemainText() {
    return etUploadContent.convertMetionString();
  }

  @Override public void publishSuc(String msg) {
    dialogLoading.stopLoading();
    // Positions 5 and 6 get a plain success message; every other position gets a message that
    // starts with the element title.
    if (CommUtils.getElementPosition(navName) != 6 && CommUtils.getElementPosition(navName) != 5) {
      Toasty.normal(getContext(),
          CommUtils.getElementTitle(CommUtils.getElementPosition(navName)) + "发布成功!审核通过后会有积分金币奖励哦~")
          .show();
    } else {
      Toasty.normal(getContext(), "发布成功").show();
    }
    getActivity().finish();
  }

  @Override public void publishFail(final String errorMsg) {
    //切换到主线程执行
    RxTaskUtils.delayMain(0, this, new Action1<Long>() {
      @Override public void call(Long aLong) {
        dialogLoading.stopLoading();
        Toasty.normal(getContext(), "发布失败" + errorMsg).show();
      }
    });
  }

  @Override public void uploadImageSuc(List<ImageData> list) {
    String image = "";
    // Ids are joined with commas and no trailing comma, so ids 11, 12, 13 become "11,12,13".
    for (int i = 0; i < list.size(); i++) {
      image += list.get(i).getImage_id();
      if (i != list.size() - 1) {
        image += ",";
      }
    }
    publishPresenter.publishImageElement(navName, title, categoryId, tagIds, image);
  }

  @Override public void uploadImageFail(String errorMsg) {
    dialogLoading.stopLoading();
    Toasty.normal(getContext(), "上传图片失败" + errorMsg).show();
    // The analytics event is sent only when MTAOPEN is set, and it carries an empty property set.
    if (Constants.MTAOPEN) {
      Properties properties = new Properties();
      StatService.trackCustomKVEvent(getContext(), "img_upload_fail", properties);
    }
  }

  @Override public void upload(LocationBean locationBean, List<FeedTag> list_tag) {

  }

  @Override public void insertAt() {

  }

  @Override public boolean isCanPublish() {
    return false;
  }
}
