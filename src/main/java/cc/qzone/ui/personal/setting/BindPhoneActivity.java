/*
 * Walks the user through binding a phone number in steps held in registerState: enter the number,
 * request an SMS code, then verify the code and bind it. Each step calls the presenter. The result
 * callbacks move registerState and redraw the screen through setTvNotice. A successful send starts
 * a countdown on timeHandler that unlocks resending when it runs out. A successful bind updates
 * the stored user info and account, posts a BindPhoneEvent on EventBus and closes the screen.
 */
package cc.qzone.ui.personal.setting;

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
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.BindPhoneContact;
import cc.qzone.event.AccountEvent;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.BindPhonePresenter;
import cc.qzone.utils.SpanStringUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定手机界面
 *
 */
@Route(path = "/base/personal/setting/binPhone")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneContact.View {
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


    //注册状态  0:初始手机注册界面 1:验证码发送失败界面  2:验证码发送成功界面
    private int registerState = 0;

    /**
     * phoneArea and phone are copied from the inputs only when a code is requested, so resend,
     * check and bind reuse the submitted number even if the field changes later.
     */
    private String phoneArea = "";
    private String phone = "";
    /**
     * Last submitted SMS code, set in state 2 of doRegister and reused by bindPhone once the check
     * passes.
     */
    private String code = "";
    /**
     * Seconds left before resending is allowed; each successful send resets it to 60, and
     * canReSend turns true when it runs out.
     */
    private int waitTime = 60;
    private boolean canReSend = false;

    /**
     * Both colours are read in field initializers through the application instance, so it must
     * exist when the activity is constructed; they are passed to SpanStringUtils for the tvTime
     * text.
     */
    int lightColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.main_color);
    int normalColor = ContextCompat.getColor(QZoneApplication.getInstance(), R.color.gray_color_text);

    @OnClick({R.id.img_back, R.id.tv_phone_area, R.id.tv_login, R.id.tv_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                // Drops pending countdown ticks as the screen closes.
                timeHandler.removeMessages(1);
                break;
            case R.id.tv_phone_area://国家地区 选择
                ARouter.getInstance().build("/base/country")
                        .navigation(this, 1);
                break;
            case R.id.tv_login:
                doRegister();
                break;
            case R.id.tv_time:
                // Resending works only in state 2 after the countdown has ended; earlier taps on
                // tvTime do nothing.
                if (registerState == 2 && canReSend) {
                    mPresenter.sendBindPhoneMSM(phone, phoneArea);
                }
                break;
        }
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("手机号绑定 ");
        // registerState is still 0 here, so this draws the phone-entry step.
        setTvNotice("");

        etPhoto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String phone = etPhoto.getText().toString();
                // Runs in every state, so the next button follows whether the typed text passes
                // ToolUtil.isMobile.
                StepTransitionHelper.setStepEnable(BindPhoneActivity.this, tvRegister, ToolUtil.isMobile(phone));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etTestNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String code = etTestNum.getText().toString();
                // In states 1 and 2 the button follows whether any code is typed; in state 0 this
                // watcher leaves it alone.
                switch (registerState) {
                    case 1:
                    case 2:
                        StepTransitionHelper.setStepEnable(BindPhoneActivity.this, tvRegister, !TextUtils.isEmpty(code));
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * A non-empty tel (a server message) replaces the default notice. State 1 shows the phone
     * input, so the number can be corrected and sent again.
     */
    private void setTvNotice(String tel) {
        switch (registerState) {
            case 0:
                tvNotice.setText("你的手机号是？");
                tvTime.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                etTestNum.setVisibility(View.GONE);
                tvRegister.setText("获取验证码");
                // Checks the stored phone, which stays empty until the first submit, so the button
                // starts disabled until a valid number is typed.
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(phone));
                break;
            case 1:
                if (TextUtils.isEmpty(tel)) {
                    tel = "发送短信验证码至" + tvPhotoArea.getText() + " " + etPhoto.getText();
                }
                tvNotice.setText(tel);
                tvTime.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                etTestNum.setVisibility(View.GONE);
                tvRegister.setText("获取验证码");
                // The retry sends the number again, so the button follows the phone field.
                StepTransitionHelper.setStepEnable(this, tvRegister, ToolUtil.isMobile(etPhoto.getText().toString()));
                break;
            case 2:
                if (TextUtils.isEmpty(tel)) {
                    tel = "短信验证码已发送至" + tvPhotoArea.getText() + " " + etPhoto.getText();
                }
                tvNotice.setText(tel);
                tvTime.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                etTestNum.setVisibility(View.VISIBLE);
                // Clearing the field fires the code watcher, which disables the button. The
                // setStepEnable below then decides from the stored code, which is still empty on
                // the first send, so the button starts disabled.
                etTestNum.setText("");
                etTestNum.setHint("输入验证码");
                tvRegister.setText("下一步");
                StepTransitionHelper.setStepEnable(this, tvRegister, !TextUtils.isEmpty(code));
                break;
        }
    }

    // 处理逻辑
    private void doRegister() {
        // States 0 and 1 both read the area and phone from the inputs again and request a code.
        // State 2 sends the typed code for checking together with the stored number.
        switch (registerState) {
            case 0://注册
                phoneArea = tvPhotoArea.getText().toString();
                phone = etPhoto.getText().toString();
                if (ToolUtil.isMobile(phone)) {
                    mPresenter.sendBindPhoneMSM(phone, phoneArea);
                } else {
                    Toasty.info(this, "请输入正确的手机号").show();
                }
                break;
            case 1:
                //验证码发送失败 重试
                phoneArea = tvPhotoArea.getText().toString();
                phone = etPhoto.getText().toString();
                if (ToolUtil.isMobile(phone)) {
                    mPresenter.sendBindPhoneMSM(phone, phoneArea);
                } else {
                    Toasty.info(this, "请输入正确的手机号").show();
                }
                break;
            case 2:
                //验证验证码
                code = etTestNum.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toasty.info(this, "请输入短信验证码").show();
                } else {
                    mPresenter.checkBindPhoneMSM(code, phone, phoneArea);
                }
                break;
        }

    }

    @Override
    public void sendBindPhoneMSMResulte(boolean flag, String msg) {
        // On success the state moves to 2, the countdown restarts at 60 with resending locked, and
        // the first tick comes 999 ms later. On failure the state moves to 1 and the server
        // message is shown, or the default retry notice if the message is empty.
        if (flag) {
            registerState = 2;
            setTvNotice("");
            waitTime = 60;
            canReSend = false;
            timeHandler.sendEmptyMessageDelayed(1, 999);
        } else {
            //发送短信验证码失败
            registerState = 1;
            setTvNotice(msg);
        }
    }

    @Override
    public void checkBindPhoneSMSResulte(boolean flag, String msg) {
        if (flag) {
            // Binding runs only after the code check passes, using the same code, phone and area.
            mPresenter.bindPhone(code, phone, phoneArea);
        } else {
            // registerState stays as it is, so in state 2 the message is shown and the code field
            // is cleared for another try.
            setTvNotice(msg);
        }
    }

    @Override
    public void bindPhoneResulte(boolean flag, String msg) {
        if (flag) {
            // The cached user info and the stored account for the current uid both take the new
            // phone, and the account also gets a fresh modify time, before the event is posted.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            userInfo.setHas_mobile(1);
            userInfo.setMobile_phone(phone);
            UserManager.getInstance().updateUserInfo(userInfo);
            UserAccount user = ToolUtil.getCurrentAccount(UserManager.getInstance().getUid());
            user.setAccountNumber(phone);
            user.setLastModifyTime(System.currentTimeMillis());
            ToolUtil.updateAUserccount(user);
            getBindPhone(phone);
        } else {
            setTvNotice(msg);
        }
    }

    /**
     * Drives the countdown: message 1 is a tick and message 0 ends it early. Returning false lets
     * Handler's own handleMessage run afterwards.
     */
    Handler timeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://停止倒计时
                    canReSend = true;
                    timeHandler.removeMessages(1);
                    break;
                case 1://倒计时
                    // Example: starting from 60, the first tick shows 59 seconds and the sixtieth
                    // shows 0. The next tick goes to the else branch, so resending opens after 61
                    // ticks of 999 ms.
                    if (waitTime > 0 && canReSend == false) {
                        waitTime--;
                        String time = waitTime + "秒";
                        String text = "没有收到验证码？" + time + " 后可重新发送。";
                        String span = time;
                        tvTime.setText(SpanStringUtils.getCorlorString(text, span, lightColor, normalColor));
                        timeHandler.sendEmptyMessageDelayed(1, 999);
                    } else {
                        // Ends the tick chain and shows the resend prompt, which the tvTime click
                        // in state 2 now acts on.
                        canReSend = true;
                        timeHandler.removeMessages(1);
                        String text = "没有收到验证码？重新发送";
                        String span = "重新发送";
                        tvTime.setText(SpanStringUtils.getCorlorString(text, span, lightColor, normalColor));
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not compared; any result with code 1 and non-null data sets the area
        // text from areaCode.
        if (resultCode == 1 && data != null) {
            String accountCode = data.getStringExtra("areaCode");
            tvPhotoArea.setText(accountCode);
        }
    }


    private void getBindPhone(String phone) {
        // Subscribers receive success true and the bound phone, and the screen then closes.
        EventBus.getDefault().post(
                new AccountEvent.BindPhoneEvent(true, phone));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes only a countdown that is still running; removing first keeps a single chain of
        // ticks.
        if (registerState == 2 && !canReSend) {
            timeHandler.removeMessages(1);
            timeHandler.sendEmptyMessageDelayed(1, 999);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending ticks are dropped when the activity stops; onStart posts them again while the
        // countdown runs.
        timeHandler.removeMessages(1);
    }

}
