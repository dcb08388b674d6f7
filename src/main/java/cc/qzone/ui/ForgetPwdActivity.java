/*
 * Runs the first step of a password reset by SMS: the user enters a phone number, requests a code,
 * then submits it. The send button calls sendMsg and starts a 60-second countdown that keeps it
 * disabled. The submit button validates the input, shows a loading state and calls checkSmsCode.
 * After a 300 ms delay that method posts phone, area code and code, and on success opens
 * /base/restPwdSet with them. The area code label is filled from /base/country, opened with
 * request code 1 and read back in onActivityResult.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.Result;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import rx.functions.Action1;

/**
 * 忘记密码
 */
@Route(path = "/base/forgetPwd")
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_valid_code)
    EditText etValidCode;
    @BindView(R.id.tv_rest_send)
    TextView tvRestSend;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    /**
     * Counts down 60 s in 1 s ticks. Each tick shows whole seconds left, so 42300 ms shows 42, and
     * keeps tvRestSend disabled until onFinish re-enables it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvRestSend.setEnabled(false);
            tvRestSend.setText(String.format("%1$d秒之后可重新发送", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvRestSend.setText("重新发送");
            tvRestSend.setEnabled(true);
        }
    };

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("找回密码");
        rtvStep.setText("完成");
        ARouter.getInstance().inject(this);
        // Submit starts disabled; the watcher below enables it only when the phone passes
        // ToolUtil.isMobile and the code has at least 4 characters.
        StepTransitionHelper.setStepEnable(this, rtvStep, false);
        TextWatcher textWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // One watcher serves both fields, so both are re-read on every change and editing
                // either one re-checks the pair.
                String phone = etPhone.getText().toString();
                String validCode = etValidCode.getText().toString();
                StepTransitionHelper.setStepEnable(ForgetPwdActivity.this, rtvStep, ToolUtil.isMobile(phone) && validCode.length() >= 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        etPhone.addTextChangedListener(textWatch);
        etValidCode.addTextChangedListener(textWatch);
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    @OnClick({R.id.tv_rest_send, R.id.tv_area_code, R.id.rtv_step})
    @Override
    public void onClick(View v) {
        // Read once for all branches; the area-code branch does not use it.
        final String phone = etPhone.getText().toString();
        switch (v.getId()) {
            case R.id.tv_area_code:
                // Request code 1; the chosen code comes back through onActivityResult.
                ARouter.getInstance().build("/base/country").navigation(this, 1);
                break;
            case R.id.tv_rest_send:
                if (!ToolUtil.isMobile(phone)) {
                    Toasty.normal(ForgetPwdActivity.this, "手机号码输入错啦").show();
                    return;
                }
                sendMsg(phone);
                // The countdown starts as soon as the request is sent, whatever the server later
                // answers.
                countDownTimer.start();
                break;
            case R.id.rtv_step:
                final String validCode = etValidCode.getText().toString();
                // Checks run in order: empty phone, invalid phone, then empty code. The first
                // failure shows its toast and stops. The 4-character minimum is checked later, in
                // checkSmsCode.
                if (TextUtils.isEmpty(phone)) {
                    Toasty.normal(ForgetPwdActivity.this, "宝宝你的手机号呢").show();
                    return;
                }
                if (!ToolUtil.isMobile(phone)) {
                    Toasty.normal(ForgetPwdActivity.this, "手机号码输入错啦").show();
                    return;
                }
                if (TextUtils.isEmpty(validCode)) {
                    Toasty.normal(ForgetPwdActivity.this, "不接受没有验证码哦").show();
                    return;
                }
                StepTransitionHelper.btnChangeLoading(stepView, this);
                checkSmsCode(phone);
                break;
        }
    }

    private void checkSmsCode(final String phone) {
        final String validCode = etValidCode.getText().toString();
        // A 3-character code, for example, stops here with a toast and no request.
        if (validCode.length() < 4) {
            Toasty.normal(ForgetPwdActivity.this, "验证码不能少于4位").show();
            return;
        }
        StepTransitionHelper.btnChangeLoading(stepView, this);
        // The request is sent 300 ms later, from the callback given to RxTaskUtils.delayAsync.
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The sent area code is derived from tvAreaCode's text by ToolUtil.getAreaCode,
                // and the builder passes through signRequest before build.
                signRequest(OkHttpUtils.post()
                        .tag(this)
                        .url("https://api.service.example/aos2/sso/checkresetsmscode")
                        .addParams("phone", phone)
                        .addParams("phone_area_code", ToolUtil.getAreaCode(tvAreaCode.getText().toString()))
                        .addParams("sms_code", validCode))
                        .build()
                        .execute(new JsonCallback<Result<String>>(ForgetPwdActivity.this) {
                        @Override
                        public void onGetDataSuccess(Result<String> result) {
                            if (result.isSuc()) {
                                // The next screen receives the phone, the checked code and the
                                // area code label text as displayed, not the value produced by
                                // getAreaCode.
                                ARouter.getInstance()
                                        .build("/base/restPwdSet")
                                        .withString("phone", phone)
                                        .withString("smsCode", validCode)
                                        .withString("areaCode", tvAreaCode.getText().toString())
                                        .navigation();
                                Toasty.normal(ForgetPwdActivity.this, "验证成功,请设置密码").show();
                            } else {
                                Toasty.normal(ForgetPwdActivity.this, "验证码错了呢，替你着急").show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Restores the button labelled "下一步" whether the check passed or
                            // failed. rtvStep is reassigned to the view that loadingChangeBtn
                            // returns.
                            rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, ForgetPwdActivity.this, "下一步", ForgetPwdActivity.this);
                        }
                    });
            }
        });
    }

    private void sendMsg(final String phone) {
        signRequest(OkHttpUtils.post()
                .tag(this)
                .url("https://api.service.example/user/sso/sendresetsmscode")
                .addParams("phone_area_code", ToolUtil.getAreaCode(tvAreaCode.getText().toString()))
                .addParams("phone", phone))
                .build()
                .execute(new JsonCallback<Result<String>>(this) {
                    @Override
                    public void onGetDataSuccess(Result<String> result) {
                        if (result.isSuc()) {
                            Toasty.normal(ForgetPwdActivity.this, "已发送验证码，请查收").show();
                        } else {
                            // On failure the server's own message is shown.
                            Toasty.normal(ForgetPwdActivity.this, result.getMsg()).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching tvRestSend once the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        super.onDestroy();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with data is taken, without checking requestCode; the areaCode extra
        // replaces the label text.
        if (resultCode == 1 && data != null) {
            String areaCode = data.getStringExtra("areaCode");
            tvAreaCode.setText(areaCode);
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
}
