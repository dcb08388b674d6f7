/*
 * Drives a password reset through four steps kept in registerState. The phone number goes to the
 * presenter to request an SMS code, the code is checked, and then a new password is submitted,
 * after which the login route opens with the phone and password. Each presenter callback changes
 * registerState and then calls setTvNotice, which lays out the shared views for that step. The
 * single etTestNum field holds the code in step 2 and the password in step 3. timeHandler runs a
 * countdown that gates resending the code, and its messages are cleared on back and in onDestroy.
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
import cc.qzone.app.QZoneApplication;
import cc.qzone.contact.MakeupPasswordContact;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.MakeupPasswordPresenter;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * 类描述：忘记密码
 */
@Route(path = "/base/makeupPassword")
public class MakeUpPasswordActivity extends BaseActivity<MakeupPasswordPresenter> implements MakeupPasswordContact.View {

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
    @BindView(R.id.tv_pc)
    TextView tvPc;

    /**
     * Only the presenter callbacks change it: sendResetPwdMSMResulte sets 1 or 2, and
     * checkResetPwdSMSResulte sets 3. doRegister, the tv_time click, both text watchers and
     * setTvNotice all branch on it.
     */
    private int registerState = 0;//0 输入电话，1获取验证码  2输入验证码 验证通过 3重置密码

    /**
     * photoArea and photo are captured from the inputs in doRegister at steps 0 and 1. The resend,
     * the code check and the reset all reuse them, so later edits to the phone field do not change
     * what is sent.
     */
    private String photoArea = "";
    private String photo = "";
    /**
     * code is stored when step 2 is submitted and password when step 3 is submitted; resetPassword
     * sends both, and password is handed to the login route on success.
     */
    private String code = "";
    private String password = "";

    /**
     * waitTime is reset to 60 on each successful send. canReSend becomes true when the countdown
     * ends or when message 0 arrives, and tv_time resends only while it is true.
     */
    private int waitTime = 60;//60秒后重新获取
    private boolean canReSend = false;

    int lightColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color);
    int normalColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.gray_color_text);

    /**
     * The handler is bound to the looper of the thread that constructs the activity, so ticks run
     * on the UI thread and can touch tvTime directly. Message 0 stops the countdown; message 1 is
     * one tick.
     */
    Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    canReSend = true;
                    // Removing pending ticks keeps a queued message 1 from rewriting tvTime after
                    // the code has been accepted.
                    timeHandler.removeMessages(1);
                }
                break;
                case 1: {
                    // Each tick lowers waitTime by one and reposts itself after 999 ms. Starting
                    // from 60, the label shows 59秒 down to 0秒, and the tick after 0 takes the else
                    // branch, so the resend text appears after about 61 ticks.
                    if (waitTime > 0 && !canReSend) {
                        waitTime -= 1;
                        String time = waitTime + "秒";
                        tvTime.setText(SpanStringUtils.getCorlorString("没有收到验证码？" + time + " 后可重新发送。", time, lightColor, normalColor));
                        timeHandler.sendEmptyMessageDelayed(1, 999);

                    } else {
                        // Nothing is reposted here, so the tick chain ends.
                        canReSend = true;
                        timeHandler.removeMessages(1);
                        tvTime.setText(SpanStringUtils.getCorlorString("没有收到验证码？重新发送", "重新发送", lightColor, normalColor));
                    }
                }
                break;
            }
            return false;
        }
    });

    @OnClick({R.id.img_back, R.id.tv_phone_area, R.id.tv_login, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // finish() only schedules teardown, so the pending tick is dropped here too;
                // onDestroy later clears everything.
                timeHandler.removeMessages(1);
                break;
            case R.id.tv_phone_area:
                // Request code 1 is used here; the chosen area comes back through
                // onActivityResult.
                ARouter.getInstance().build("/base/country").navigation(MakeUpPasswordActivity.this, 1);//打开区号选择
                break;
            case R.id.tv_login:
                doRegister();
                break;
            case R.id.tv_time:
                // A resend happens only at step 2 after the countdown has run out. It reuses the
                // stored phone and area, and a successful send restarts the countdown through
                // sendResetPwdMSMResulte.
                if (registerState == 2) {
                    if (canReSend) {
                        mPresenter.sendResetPwdMSM(photo, photoArea);//发送验证码
                    } else {
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("找回密码 ");
        String s = tvPc.getText().toString();
        tvPc.setText(SpanStringUtils.getCorlorString(s, "www.qqhot.com", lightColor, normalColor));
        // registerState is still 0 here, so this lays out the phone-entry step.
        setTvNotice("");
        etPhoto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = etPhoto.getText().toString();
                StepTransitionHelper.setStepEnable(MakeUpPasswordActivity.this, tvRegister, ToolUtil.isMobile(s1));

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
                boolean b = false;
                String s1 = etTestNum.getText().toString();
                // No case matches at step 0, where etTestNum is hidden. At steps 1 and 2, any
                // non-empty text enables the button. At step 3 the length must be 6 to 16: 5
                // characters leave the button disabled, 6 enable it, and 17 disable it again.
                switch (registerState) {
                    case 1:
                    case 2:
                        StepTransitionHelper.setStepEnable(MakeUpPasswordActivity.this, tvRegister, !TextUtils.isEmpty(s1));
                        break;
                    case 3:
                        if (!s1.isEmpty() && s1.length() >= 6 && s1.length() <= 16) {
                            b = true;
                        }
                        StepTransitionHelper.setStepEnable(MakeUpPasswordActivity.this, tvRegister, b);
                        break;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Lays out the views for the current registerState and shows tip, or that step's default text
     * when tip is empty. Call it after changing registerState. etTestNum.setText("") fires the
     * text watcher, so the setStepEnable call at the end of each case is what finally decides the
     * button state.
     */
    private void setTvNotice(String tip) {
        switch (registerState) {
            case 0: {
                tvNotice.setText("你注册的手机号是？");
                tvTime.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                etTestNum.setVisibility(View.GONE);
                tvRegister.setText("获取验证码");
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(photo));
                break;
            }
            case 1: {
                // Step 1 is set only when a send fails, with the failure message as tip. This case
                // changes the notice and the button but not visibility.
                if (TextUtils.isEmpty(tip)) {
                    tip = "发送短信验证码至" + tvPhotoArea.getText() + " " + etPhoto.getText();
                }
                if (!TextUtils.isEmpty(tip)) {

                }
                tvNotice.setText(tip);
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(etPhoto.getText().toString()));
                break;
            }
            case 2: {
                if (TextUtils.isEmpty(tip)) {
                    tip = "短信验证码已发送至" + tvPhotoArea.getText() + " " + etPhoto.getText();
                }
                tvNotice.setText(tip);
                tvTime.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                // Clearing the input means that a failed code check, which rebuilds this step with
                // its message, leaves an empty field.
                etTestNum.setText("");
                etTestNum.setHint("输入验证码");
                tvRegister.setText("下一步");
                StepTransitionHelper.setStepEnable(this, tvRegister, !TextUtils.isEmpty(code));
                break;
            }
            case 3: {
                if (TextUtils.isEmpty(tip)) {
                    tip = "设置密码后可使用手机号+密码的方式登录";
                }
                tvNotice.setText(tip);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText("密码长度为6到16个字符");
                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                etTestNum.setText("");
                etTestNum.setHint("设置密码");
                tvRegister.setText("下一步");
                // The stored password is empty until step 3 is submitted, so the button starts
                // disabled here and the watcher decides it afterwards.
                StepTransitionHelper.setStepEnable(this, tvRegister, !(password.length() < 6 || password.length() > 16));
                break;
            }
        }
    }

    /**
     * Submits the current step; the results return through the three *Resulte callbacks. Steps 0
     * and 1 behave the same way: they capture area and phone, and request a code only if
     * ToolUtil.isMobile accepts the number.
     */
    private void doRegister() {
        switch (registerState) {
            case 0://手机号
                photoArea = tvPhotoArea.getText().toString();
                photo = etPhoto.getText().toString();
                if (ToolUtil.isMobile(photo)) {
                    mPresenter.sendResetPwdMSM(photo, photoArea);//发送验证码
                } else {
                    Toasty.normal(this, "请输入正确的手机号").show();
                }
                break;
            case 1: {
                photoArea = tvPhotoArea.getText().toString();
                photo = etPhoto.getText().toString();
                if (ToolUtil.isMobile(photo)) {
                    mPresenter.sendResetPwdMSM(photo, photoArea);//发送验证码
                } else {
                    Toasty.normal(this, "请输入正确的手机号").show();
                }
            }
            break;
            case 2:
                code = etTestNum.getText().toString();
                mPresenter.checkResetPwdMSM(code, photo, photoArea);//验证码验证
                break;
            case 3:
                password = etTestNum.getText().toString();
                mPresenter.resetPassword(password, code, photo, photoArea);//创建密码
                break;
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_make_up_passeord;
    }

    @Override
    public void sendResetPwdMSMResulte(boolean isSuc, String msg) {
        if (isSuc) {
            registerState = 2;//跳转输入验证码
            setTvNotice("");
            // waitTime and canReSend are reset before the first tick is posted so that the tick's
            // guard passes.
            waitTime = 60;
            canReSend = false;//已发送过，不可重新发送
            timeHandler.sendEmptyMessageDelayed(1, 999);
        } else {
            registerState = 1;
            setTvNotice(msg);
        }
    }

    @Override
    public void checkResetPwdSMSResulte(boolean isSuc, String msg) {
        if (isSuc) {
            canReSend = false;//已发送过，不可重新发送
            // Queues message 0, which allows resending and removes pending ticks before step 3 is
            // laid out.
            timeHandler.sendEmptyMessage(0);
            registerState = 3;
            setTvNotice("");
        } else {
            // The step stays at 2, and the rebuilt layout shows the message and clears the typed
            // code.
            setTvNotice(msg);
        }
    }

    @Override
    public void resetPasswordResulte(boolean isSuc, String msg) {
        // The activity is not finished after navigating. On failure only a toast appears, so step
        // 3 can be submitted again.
        if (isSuc) {//跳转到登录页
            ARouter.getInstance().build("/base/logReg")
                    .withString("account", photo)
                    .withString("password", password)
                    .navigation();
        } else {
            Toasty.normal(this, msg).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result with resultCode 1 and data replaces the
        // area, which is read at the next send.
        if (resultCode == 1 && null != data) {
            String areaCode = data.getStringExtra("areaCode");
            tvPhotoArea.setText(areaCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears all pending ticks and stop messages so that none of them runs against the
        // destroyed views.
        timeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
