/*
 * Second step of a phone sign-up flow. It shows where an SMS code was sent, enables the next-step
 * button once four or more characters are typed, and posts the code for checking. On success it
 * routes to /base/pwdSet with phone, code and area code. On failure it shows a toast, and in both
 * cases the button is restored. A 60-second CountDownTimer keeps the resend link disabled; it is
 * started when initView runs and again on each resend.
 */
package cc.qzone.ui;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.http.JsonCallback;
import com.tellelix.utils.RxTaskUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import rx.functions.Action1;

@Route(path = "/base/validCode")
public class ValidCodeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.et_valid_code)
    EditText etValidCode;
    @BindView(R.id.tv_no_get_valid_code)
    TextView tvNoGetValidCode;
    @BindView(R.id.tv_rest_send)
    TextView tvRestSend;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;
    @Autowired
    String phone;
    @Autowired
    String areaCode;
    /**
     * Counts 60 seconds in 1-second ticks, and onFinish re-enables the resend link. Each tick
     * shows whole seconds left, since the long division truncates: 59800 ms left shows 59. The
     * timer is cancelled and nulled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick matters when the resend click restarts the timer, because
            // the link is enabled at that moment after onFinish.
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
    protected int setLayoutID() {
        return R.layout.activity_vaild_code;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("输入验证码");
        // Fills phone and areaCode from the intent extras. It must come before the format call
        // below, which reads both fields.
        ARouter.getInstance().inject(this);
        rtvStep.setText("下一步");
        // The button starts disabled until the watcher sees a code long enough.
        StepTransitionHelper.setStepEnable(this, rtvStep, false);
        tvSendMsg.setText(String.format("短信验证码已发送至 %1$s %2$s", areaCode, phone));
        etValidCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text. The button is enabled only at length 4 or more:
                // "123" keeps it disabled, "1234" enables it.
                String validCode = etValidCode.getText().toString();
                StepTransitionHelper.setStepEnable(ValidCodeActivity.this,
                        rtvStep, validCode.length() >= 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Starts the first countdown on entry, so resend stays unavailable for the first 60
        // seconds on this screen.
        countDownTimer.start();

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Receives clicks that the view binding wires from the step button and the resend link. Resend
     * restarts the countdown before sending, so the link is disabled again whatever the request
     * returns.
     */
    @Override
    @OnClick({R.id.rtv_step, R.id.tv_rest_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_step:
                checkSmsCode();
                break;
            case R.id.tv_rest_send:
                countDownTimer.start();
                sendMsg();
                break;
        }
    }


    /**
     * Rejects an empty code with a toast. Otherwise it swaps the button for a loading state, waits
     * 300 ms via RxTaskUtils.delayAsync, then posts phone, code and the converted area code. The
     * callback's onFinish undoes the loading state and reassigns rtvStep to the view returned by
     * loadingChangeBtn.
     */
    private void checkSmsCode() {
        final String validCode = etValidCode.getText().toString();
        // Only emptiness is checked here; the minimum length is enforced by the button's enabled
        // state.
        if (TextUtils.isEmpty(validCode)) {
            Toasty.normal(this, "不接受没有验证码哦").show();
            return;
        }
        StepTransitionHelper.btnChangeLoading(stepView, this);
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The request builder passes through signRequest before build. The area code is
                // sent converted by ToolUtil.getAreaCode, while the raw areaCode is what gets
                // forwarded to the next screen.
                signRequest(OkHttpUtils.post()
                        .tag(this)
                        .url("http://api.sample-host.example/aos2/sso/checkregsmscode")
						.addParams("phone", phone)
						.addParams("sms_code", validCode)
						.addParams("phone_area_code", ToolUtil.getAreaCode(areaCode))
						).build().execute(new JsonCallback<Result<String>>(ValidCodeActivity.this) {
                    @Override
                    public void onGetDataSuccess(Result<String> stringResult) {
                        // On success the next screen receives the checked code as smsCode, along
                        // with phone and the unconverted areaCode.
                        if (stringResult.isSuc()) {
                            ARouter.getInstance().build("/base/pwdSet")
                                    .withString("phone", phone)
                                    .withString("smsCode", validCode)
                                    .withString("areaCode",areaCode)
                                    .navigation();
                            Toasty.normal(ValidCodeActivity.this, "验证成功,请设置密码").show();
                        } else {
                            Toasty.normal(ValidCodeActivity.this, "验证码错了呢，替你着急").show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, ValidCodeActivity.this, "下一步", ValidCodeActivity.this);
                    }
                });
            }
        });
    }

    /**
     * Posts only phone to the send endpoint and shows the server's message when the result is not
     * a success. It leaves the countdown alone, because the click handler has already restarted
     * it.
     */
    private void sendMsg() {
        signRequest(OkHttpUtils.post()
                .tag(this)
                .url("http://api.sample-host.example/user/sso/sendregsmscode")
                .addParams("phone", phone)).build().execute(new JsonCallback<Result<String>>(ValidCodeActivity.this) {
            @Override
            public void onGetDataSuccess(Result<String> stringResult) {
                if (stringResult.isSuc()) {
                    Toasty.normal(ValidCodeActivity.this, "已发送验证码，请查收").show();
                } else {
                    Toasty.normal(ValidCodeActivity.this,
                            stringResult.getMsg()).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to tvRestSend once the activity is being
        // destroyed. The null check avoids a failure if the field has already been cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        super.onDestroy();
    }

    /**
     * Bound to img_back by the view binding; it closes the screen without sending any request.
     */
    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }


}
