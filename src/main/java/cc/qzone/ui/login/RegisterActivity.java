/*
 * Runs phone-number sign-up as a five-step wizard whose current step is registerState: 0 asks for
 * the number, 1 follows a failed SMS send, 2 takes the SMS code, 3 the nickname and 4 the
 * password. Each press of the main button goes through doRegister, which reads the input for the
 * current step and makes one presenter request. The presenter answers through the four *Result
 * callbacks, which advance registerState on success and then call setTvNotice to reshape the one
 * shared input field and button for the new step. A Handler ticks about once a second to count
 * down the resend delay, and onStart and onStop pause and resume it.
 */
package cc.qzone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.QZoneApplication;
import cc.qzone.constant.HttpConstant;
import cc.qzone.contact.RegisterContact;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.RegisterPresenter;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

@Route(path = "/base/photoRegister")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContact.View {
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.view_phone)
    View photoView;
    @BindView(R.id.tv_phone_area)
    TextView tvPhotoArea;
    @BindView(R.id.et_phone)
    EditText etPhoto;
    @BindView(R.id.et_test_num)
    EditText etTestNum;
    @BindView(R.id.tv_login)
    RoundTextView tvRegister;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Current wizard step, 0 to 4; read by doRegister, setTvNotice, the code field's watcher and
     * the resend tap, and changed only by the result callbacks.
     */
    private int registerState = 0;
    /**
     * Set to null in onStop and rebuilt in onStart, so every use checks for null first.
     */
    private TextDialogLoading loading;

    /**
     * Values captured as the user advances; photo and photoArea are kept from the number step so
     * later requests (resend, code check, final registration) reuse them after the phone field is
     * hidden.
     */
    private String photoArea = "", photo = "", code = "", password = "", name = "";

    /**
     * Seconds left before a resend is allowed; reset to 60 on each successful send.
     */
    private int waitTime = 60;
    /**
     * Becomes true when the countdown ends or the code is accepted; it gates the resend tap and
     * stops further ticks.
     */
    private boolean canReSend = false;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @OnClick({R.id.img_back, R.id.tv_privacy, R.id.tv_phone_area, R.id.tv_time, R.id.tv_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                // Pending countdown ticks are dropped so none run after the screen closes.
                timeHandler.removeMessages(1);
                break;
            case R.id.tv_phone_area:
                // Request code 1; the chosen area code comes back in onActivityResult.
                ARouter.getInstance().build("/base/country")
                        .navigation(this, 1);
                break;
            case R.id.tv_time:
                // Resend works only on the code step and only after the countdown has ended.
                if (registerState == 2 && canReSend) {
                    mPresenter.sendRegSMS(photo, photoArea);
                }
                break;
            case R.id.tv_privacy:
                // The privacy link's own text becomes the web page title, or empty if the view is
                // not a TextView.
                String str = "";
                if (v instanceof TextView)
                    str = ((TextView) v).getText().toString();
                toUrl(HttpConstant.DOMAIN_4 + "/site/privacy", str);
                break;
            case R.id.tv_login:
                doRegister();
                break;
        }
    }

    private void toUrl(String url, String titleIn) {
        ARouter.getInstance().build("/base/qzoneWeb")
                .withString("url", url)
                .withString("title", titleIn)
                .navigation();
    }

    /**
     * Each branch sends one request and leaves registerState unchanged; only the result callbacks
     * move the wizard forward.
     */
    private void doRegister() {
        switch (registerState) {
            case 0://获取验证码
                photoArea = tvPhotoArea.getText().toString();
                photo = etPhoto.getText().toString();
                // An invalid number shows a toast and sends nothing, so the wizard stays on this
                // step.
                if (ToolUtil.isMobile(photo)) {
                    mPresenter.sendRegSMS(photo, photoArea);
                    if (loading != null) {
                        loading.setLoadingTip("发送验证码...");
                        loading.startLoading();
                    }
                } else {
                    Toasty.normal(this, "请输入正确的手机号").show();
                }


                break;
            case 1://重新发送
                photoArea = tvPhotoArea.getText().toString();
                photo = etPhoto.getText().toString();
                if (ToolUtil.isMobile(photo)) {
                    mPresenter.sendRegSMS(photo, photoArea);
                } else {
                    Toasty.normal(this, "请输入正确的手机号").show();
                }

                break;
            case 2://校验验证码/下一步
                // etTestNum is reused for the code, the nickname and the password; setTvNotice
                // clears it each time the step changes.
                code = etTestNum.getText().toString();
                mPresenter.checkRegSMS(code, photo, photoArea);
                break;
            case 3://检查用户名
                name = etTestNum.getText().toString();
                mPresenter.checkUserName(name);
                break;
            case 4:
                password = etTestNum.getText().toString();
                if (loading != null) {
                    loading.setLoadingTip("注册账号...");
                    loading.startLoading();
                }
                // The final request sends everything collected: password, nickname, SMS code,
                // number and area code.
                mPresenter.photoReg(password, name, code, photo, photoArea);
                break;
        }
    }

    /**
     * Message 1 is one tick: while time remains it decrements waitTime, shows the seconds
     * highlighted and posts the next tick 999 ms later; once waitTime is 0 or canReSend is set it
     * shows the resend prompt with its link highlighted and stops. Message 0 ends the countdown at
     * once. Example: starting at 60, the first tick shows 59, the 60th shows 0, and the 61st
     * switches to the resend prompt.
     */
    Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    if (waitTime <= 0 || canReSend) {
                        canReSend = true;
                        timeHandler.removeMessages(1);
                        tvTime.setText(SpanStringUtils.getCorlorString(
                                "没有收到验证码？重新发送"
                                , "重新发送"
                                , lightColor, normalColor));
                    } else {
                        waitTime--;
                        String wt = waitTime + "秒";
                        String tips = "没有收到验证码？" + wt + " 后可重新发送。";
                        tvTime.setText(SpanStringUtils.getCorlorString(
                                tips, wt
                                , lightColor, normalColor));
                        timeHandler.sendEmptyMessageDelayed(1, 999);
                    }

                    break;
                case 0:
                    canReSend = true;
                    timeHandler.removeMessages(1);
                    break;
            }
            return false;
        }
    });
    /**
     * Highlight and plain colors for the countdown text, read from the application context when
     * the activity is created.
     */
    int lightColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color),
            normalColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.gray_color_text);

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("注册");
        loading = new TextDialogLoading(this);
        loading.setLoadingTip("...");

        // Shows step 0 and stops any loading, since registerState starts at 0.
        setTvNotice("");
        // The button is enabled as soon as the typed number passes isMobile.
        etPhoto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = etPhoto.getText().toString();
                StepTransitionHelper.setStepEnable(RegisterActivity.this, tvRegister, ToolUtil.isMobile(phone));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etTestNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = etTestNum.getText().toString();
                // Any text enables the button for the code and the nickname; the password needs 6
                // to 16 characters, matching the hint shown on step 4. On step 0 this field is
                // hidden and the switch does nothing.
                switch (registerState) {
                    case 1:
                    case 2:
                        StepTransitionHelper.setStepEnable(RegisterActivity.this, tvRegister, !TextUtils.isEmpty(str));
                        break;
                    case 3:
                        StepTransitionHelper.setStepEnable(RegisterActivity.this, tvRegister, !TextUtils.isEmpty(str));
                        break;
                    case 4:
                        StepTransitionHelper.setStepEnable(RegisterActivity.this, tvRegister, !str.isEmpty() && str.length() > 5 && str.length() < 17);
                        break;
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Always stops the loading dialog first. A non-empty import_text replaces the step's default
     * notice, which is how the callbacks show server messages after a failure.
     */
    private void setTvNotice(String import_text) {
        if (loading != null) loading.stopLoading();
        CharSequence notice;
        switch (registerState) {
            case 0:
                notice = "你的手机号是？";
                tvNotice.setText(notice);
                tvTime.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                etTestNum.setVisibility(View.GONE);
                tvRegister.setText("获取验证码");
                // photo is empty on the first showing, so the button starts disabled until the
                // watcher on etPhoto enables it.
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(photo));
                break;
            case 1:
                notice = import_text;
                if (TextUtils.isEmpty(import_text))
                    notice = "发送短信验证码至" + tvPhotoArea.getText() + " " + etPhoto.getText();
                if (!TextUtils.isEmpty(import_text)){

                }

                tvNotice.setText(notice);
                // Step 1 changes no visibility and keeps the layout of the step it came from;
                // after a failed first send that is the phone layout, so the number can be edited
                // and resent.
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(photo));
                break;
            case 2:
                notice = import_text;
                if (TextUtils.isEmpty(import_text)) notice =
                        "短信验证码已发送至" + tvPhotoArea.getText() + " " + etPhoto.getText();

                tvNotice.setText(notice);
                tvTime.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                // Cleared so input from the previous step is not carried into this one.
                etTestNum.setText("");
                etTestNum.setHint("输入验证码");
                tvRegister.setText("下一步");
                StepTransitionHelper.setStepEnable(this, tvRegister, !TextUtils.isEmpty(code));
                break;
            case 3:
                notice = import_text;
                if (TextUtils.isEmpty(import_text)) notice = "你的昵称是？";

                tvNotice.setText(notice);
                tvTime.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                etTestNum.setText("");
                etTestNum.setHint("输入昵称");
                tvRegister.setText("下一步");
                StepTransitionHelper.setStepEnable(this, tvRegister, !TextUtils.isEmpty(etTestNum.getText()));
                break;
            case 4:
                notice = import_text;
                if (TextUtils.isEmpty(import_text))
                    notice = "设置密码后可使用手机号+密码的方式登录";
                tvNotice.setText(notice);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("密码长度为6到16个字符");

                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                etTestNum.setText("");
                etTestNum.setHint("设置密码");
                tvRegister.setText("下一步");
                // password is still empty when this step first shows, so the button starts
                // disabled until the watcher sees 6 to 16 characters.
                StepTransitionHelper.setStepEnable(this, tvRegister, !(password.length() < 6 || password.length() > 16));
                break;
        }

    }

    @Override
    public void sendRegSMSResult(boolean success, String msg) {
        // Success moves to the code step and restarts the 60-second countdown, first tick about a
        // second later; failure moves to step 1 and shows the server message.
        if (success) {
            registerState = 2;
            setTvNotice("");
            waitTime = 60;
            canReSend = false;
            timeHandler.sendEmptyMessageDelayed(1, 999);

        } else {
            registerState = 1;
            setTvNotice(msg);
        }
    }

    @Override
    public void checkRegSMSResult(boolean success, String msg) {
        if (success) {
            canReSend = false;
            // Message 0 stops the countdown before moving on to the nickname step.
            timeHandler.sendEmptyMessage(0);
            registerState = 3;
            setTvNotice("");
        } else {
            // Stays on step 2; re-rendering it also clears the typed code.
            setTvNotice(msg);
        }

    }

    @Override
    public void checkUserNameResult(boolean success, String msg) {
        if (success) {
            registerState = 4;
            setTvNotice("");
        } else {
            // Stays on step 3 and clears the typed nickname.
            setTvNotice(msg);
        }
    }

    @Override
    public void photoRegResult(boolean success, String msg) {
        if (success) {
            // Registration done: logs in through NetEaseManager, opens the next screen and closes
            // this one.
            NetEaseManager.login();
            ARouter.getInstance().build("/base/recommendFeedTag").navigation();
            finish();
        } else {
            // Stays on the password step; only the dialog is stopped, so the typed password
            // remains.
            if (loading != null) loading.stopLoading();
            Toasty.normal(this, msg).show();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with data applies the returned "areaCode" extra.
        if (resultCode == 1 && data != null) {
            String cd = data.getStringExtra("areaCode");
            tvPhotoArea.setText(cd);
        }
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (loading == null) {
            loading = new TextDialogLoading(this);
            loading.setLoadingTip("...");
        }
        // Resumes an unfinished countdown on the code step; removing first keeps a single chain of
        // ticks.
        if (registerState == 2 && !canReSend) {
            timeHandler.removeMessages(1);
            timeHandler.sendEmptyMessageDelayed(1, 999);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // waitTime is kept, so a resumed countdown continues from where it stopped.
        timeHandler.removeMessages(1);
        if (loading != null) {
            loading.stopLoading();
            loading = null;
        }
    }
}
