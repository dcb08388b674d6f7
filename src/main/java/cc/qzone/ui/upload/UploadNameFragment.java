/*
 * Collects one or two text entries for publishing a name-or-signature element, lets the user
 * mention other users through an @ picker, and hands the entries to the publish presenter. The
 * newInstance factory packs three arguments. initView reads them back to set the hints, hide the
 * second field in single mode and prefill the first field. Typing the mention character in either
 * field records which field asked in selectPos and opens the user picker with request code 1.
 * onActivityResult inserts the chosen user into that field and clears selectPos. upload validates
 * the input and shows the loading dialog, and the presenter answers through publishSuc or
 * publishFail, which both close that dialog.
 */
package cc.qzone.ui.upload;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.bean.feed.data.FeedTag;
import cc.qzone.bean.feed.data.LocationBean;
import cc.qzone.contact.PublishContact;
import cc.qzone.presenter.PublishPresenter;
import cc.qzone.view.MentionEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseFragment;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.util.List;

/*
- remindText 签名和网名 昵称
 */
public class UploadNameFragment extends BaseFragment implements IUpload, PublishContact.View {
    @BindView(R.id.et_name1)
    MentionEditText etName1;
    @BindView(R.id.et_name2)
    MentionEditText etName2;
    @BindView(R.id.img_love)
    ImageView imgLove;
    @Presenter
    PublishPresenter presenter;
    private boolean isDouble;
    private int navType;
    private TextDialogLoading dialogLoading;
    /**
     * Set by the mention listeners before the picker opens and reset to 0 after every activity
     * result, so a result with no pending field changes neither input.
     */
    private int selectPos = 0;//1、表示选择的是第一个输入框 2、表示选择的第二个输入框 0、恢复正常，防止错乱

    /**
     * elementType is stored under the key navType, and initView compares it with 6 to choose the
     * hint text.
     */
    public static UploadNameFragment newInstance(int elementType, boolean isDouble, String remindText) {

        Bundle args = new Bundle();
        UploadNameFragment fragment = new UploadNameFragment();
        args.putBoolean("isDouble", isDouble);
        args.putInt("navType", elementType);
        args.putString("remindText", remindText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void insertAt() {

    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_upload_double_name;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        isDouble = getArguments().getBoolean("isDouble");
        navType = getArguments().getInt("navType");
        etName1.setHint(navType == 6 ? "填写签名" : "填写网名");

        if (isDouble) {
            etName2.setHint(navType == 6 ? "填写签名" : "填写网名");
        } else {
            // INVISIBLE keeps the heart image's space in the layout while hiding it, whereas GONE
            // removes the second field from the layout entirely.
            imgLove.setVisibility(View.INVISIBLE);
            etName2.setVisibility(View.GONE);
        }

        dialogLoading = new TextDialogLoading(getContext());
        dialogLoading.setLoadingTip("发布中,请稍等");
        //拦截@字符
        etName1.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                selectPos = 1;
                // Starts the picker from the host activity with request code 1, the same code that
                // onActivityResult below checks.
                ARouter.getInstance().build("/base/atUser").navigation(getActivity(), 1);
            }
        });
        etName2.setOnMentionInputListener(new MentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput() {
                selectPos = 2;
                ARouter.getInstance().build("/base/atUser").navigation(getActivity(), 1);
            }
        });

        String remindText = getArguments().getString("remindText");
        if (!TextUtils.isEmpty(remindText)) {
            // The prefill only ever goes to the first field, even in double mode.
            etName1.setText(remindText);
        }
    }

    @Override
    public boolean isCanPublish() {
        return false;
    }

    @Override
    public void upload(LocationBean locationBean, List<FeedTag> feedTags) {
        // No need to implement
    }

    @Override
    public void upload(String navName, String categoryId, String tagIds) {
        // Reads the text through convertMetionString, the same call getRemainText uses, then trims
        // it, so an entry of only spaces fails the empty check.
        String firstName = etName1.convertMetionString().trim();
        if (TextUtils.isEmpty(firstName)) {
            Toasty.normal(getContext(), "发布内容不能为空哦").show();
            return;
        }
        // Stays null in single mode and is passed to the presenter as null.
        String lastName = null;
        if (isDouble) {
            lastName = etName2.convertMetionString().trim();
            if (TextUtils.isEmpty(lastName)) {
                Toasty.normal(getContext(), "发布内容不能为空哦").show();
                return;
            }
        }
        // The dialog starts only after both checks pass, so an early return leaves no dialog to
        // stop; publishSuc and publishFail each stop it.
        dialogLoading.startLoading();
        presenter.publishTitleElement(navName, firstName, lastName, categoryId, tagIds);
    }

    @Override
    public String getRemainText() {
        // Unlike upload, this returns the first field untrimmed and ignores the second field.
        return etName1.convertMetionString();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    public void publishSuc(String data) {
        dialogLoading.stopLoading();
        Toasty.normal(getContext(), "发布成功").show();
        // Finishing the host activity closes the whole publish screen, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void publishFail(String msg) {
        dialogLoading.stopLoading();
        Toasty.normal(getContext(), "发布失败" + msg).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 1: the request code used when the picker was opened, and a result
        // code of 1 from the picker, which differs from RESULT_OK (-1).
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                String uid = data.getStringExtra("uid");
                String userName = data.getStringExtra("userName");
                if (selectPos == 1) {
                    // The space appended to the name separates the mention from whatever is typed
                    // next.
                    etName1.mentionUser(uid, userName + " ");
                } else if (selectPos == 2) {
                    etName2.mentionUser(uid, userName + " ");
                }
            }
        }
        // The reset runs after every result, including cancelled or unrelated ones, so a later
        // result cannot land in a stale field.
        selectPos = 0;
    }
}
