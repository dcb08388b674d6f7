/*
 * Lets the user choose who may send them private letters and who may leave guestbook messages,
 * keeping each choice as an int code (0, 1 or 2) that both the screen and the server use. initView
 * shows labels for the default code 1 and then asks the server for the stored codes, which
 * overwrite the fields and labels when the reply succeeds. Tapping either row opens a bottom
 * dialog. Any choice other than cancel sets that row's label and field, then sends both codes to
 * the server in one request.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.PrivateBean;
import cc.qzone.bean.Result;
import cc.qzone.bean.VoteBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;
import com.tellelix.callback.BaseObserver;
import com.tellelix.view.dialog.CommonDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

@Route(path = "/base/privateManager")
public class PrivateManagerActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_private_letter)
    TextView tvPrivateLetter;
    @BindView(R.id.tv_leave_msg)
    TextView tvLeaveMsg;

    /**
     * 1： 所有人可发私信
     * <p>
     * 0： 拒绝所有人
     * <p>
     * 2： 我关注的人可私信
     */
    private int privateLetterSetting = 1;
    /**
     * Uses the same 0/1/2 codes as privateLetterSetting, here for the guestbook, and is sent as
     * allow_guestbook.
     */
    private int leaveMsgSetting = 1;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_private_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("隐私管理");
        // Code 0 maps to "拒绝所有人", code 1 to "所有人", and any other value, 2 or an unexpected one, to
        // "我关注的人". With the defaults both rows read "所有人" until the server answers.
        tvPrivateLetter.setText(privateLetterSetting == 0 ? "拒绝所有人" : privateLetterSetting == 1 ? "所有人" : "我关注的人");
        tvLeaveMsg.setText(leaveMsgSetting == 0 ? "拒绝所有人" : leaveMsgSetting == 1 ? "所有人" : "我关注的人");
        // The labels are set first so the defaults show while this request is in flight.
        loadPrivacyInfo();
    }


    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * One handler serves both rows; the boolean passed on tells the dialog which field a choice
     * changes.
     */
    @OnClick({R.id.tv_private_letter, R.id.tv_leave_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_private_letter:
                showPrivacyDialog((TextView) view, true);
                break;
            case R.id.tv_leave_msg:
                showPrivacyDialog((TextView) view, false);
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    /**
     * textView is the row that was tapped and isPrivateLetter picks the field to change, so a
     * single dialog layout serves both settings.
     */
    private void showPrivacyDialog(final TextView textView, final boolean isPrivateLetter) {
        new CommonDialog.Builder(this).setCancelable(true).setGravity(Gravity.BOTTOM).setLayoutId(R.layout.dialog_private_operator).setFullWidth()
                .setClickIds(new int[]{R.id.rtv_all, R.id.rtv_focus, R.id.rtv_un_all, R.id.rtv_cancel})
                .setOnViewClickListener(new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        // Runs for every button, cancel included, so the dialog always closes
                        // before any change is made.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_focus:
                                textView.setText("我关注的人");
                                if (isPrivateLetter) {
                                    privateLetterSetting = 2;
                                } else {
                                    leaveMsgSetting = 2;
                                }
                                // savePrivacy always sends both codes, so the other setting goes
                                // along with its current value unchanged.
                                savePrivacy();
                                break;
                            case R.id.rtv_all:
                                textView.setText("所有人");
                                if (isPrivateLetter) {
                                    privateLetterSetting = 1;
                                } else {
                                    leaveMsgSetting = 1;
                                }
                                savePrivacy();
                                break;
                            case R.id.rtv_un_all:
                                textView.setText("拒绝所有人");
                                if (isPrivateLetter) {
                                    privateLetterSetting = 0;
                                } else {
                                    leaveMsgSetting = 0;
                                }
                                savePrivacy();
                                break;
                            case R.id.rtv_cancel:
                                break;
                        }
                    }
                }).build().show();
    }

    /**
     * Posts the session uid and, only when the result reports success, copies allow_message and
     * allow_guestbook into the fields and relabels with the same mapping as initView; any other
     * reply leaves the current values in place.
     */
    private void loadPrivacyInfo() {
        signRequest(OkHttpUtils.post()
                .tag(this)
                .url("http://203.0.113.10/aos2/my/privacyinfo")
                .addParams("session_uid", UserManager.getInstance().getUid()))
                .build().execute(new BaseObserver<Result<PrivateBean>>(this) {
            @Override
            public void onSuccess(Result<PrivateBean> result) {
                if (result.isSuc()) {
                    privateLetterSetting = result.getData().getAllow_message();
                    leaveMsgSetting = result.getData().getAllow_guestbook();
                    tvPrivateLetter.setText(privateLetterSetting == 0 ? "拒绝所有人" : privateLetterSetting == 1 ? "所有人" : "我关注的人");
                    tvLeaveMsg.setText(leaveMsgSetting == 0 ? "拒绝所有人" : leaveMsgSetting == 1 ? "所有人" : "我关注的人");
                }
            }
        });
    }

    /**
     * Sends both current codes as strings. For example, with private letters at 2 and guestbook at
     * 1 the request carries allow_message "2" and allow_guestbook "1". Only an unsuccessful result
     * shows a toast.
     */
    private void savePrivacy() {
        signRequest(OkHttpUtils.post()
                .tag(this)
                .url("http://203.0.113.10/aos2/my/setprivacy")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("allow_message", privateLetterSetting + "")
                .addParams("allow_guestbook", leaveMsgSetting + ""))
                .build().execute(new BaseObserver<Result<VoteBean>>(this) {
            @Override
            public void onSuccess(Result<VoteBean> result) {
                if (!result.isSuc()) {
                    Toasty.info(PrivateManagerActivity.this, "设置隐私权限失败").show();
                }
            }
        });
    }

}
