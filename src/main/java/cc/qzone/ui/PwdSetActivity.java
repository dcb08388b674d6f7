/*
 * This is the final sign-up screen, where the user picks a password and a nickname. The finish
 * button submits them together with the phone, SMS code and area code that arrive as intent
 * extras. Two text watchers keep the button enabled only while the password is 6 to 16 characters
 * and the latest nickname lookup reported the name as free; that lookup answers through
 * isUserNameExist. A click sends the presenter's reg call and puts the button into a loading
 * state, which regSuc or regFailure undo. A login event from the bus then opens the home screen.
 */
package cc.qzone.ui;

import android.os.Bundle;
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
import cc.qzone.contact.RegContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.RegPresenter;
import cc.qzone.ui.home.HomeActivity;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/pwdSet")
public class PwdSetActivity extends BaseActivity<RegPresenter> implements RegContact.View, View.OnClickListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_pwd_tip)
    TextView tvPwdTip;
    @BindView(R.id.et_nickName)
    EditText etNickName;
    @BindView(R.id.tv_nick_tip)
    TextView tvNickTip;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;

    @Autowired
    String phone;
    @Autowired
    String smsCode;
    @Autowired
    String areaCode;

    /**
     * True only while the presenter's lookup has reported the nickname now in the field as free.
     * Every nickname edit resets it to false, so an old answer cannot enable submission.
     */
    private boolean isCanUseNick;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("设置密码");
        rtvStep.setText("完成");
        // Fills phone, smsCode and areaCode from the intent; onClick later passes these values to
        // reg.
        ARouter.getInstance().inject(this);
        // The button starts disabled because both inputs are empty at this point.
        StepTransitionHelper.setStepEnable(PwdSetActivity.this, rtvStep, false);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = etPwd.getText().toString();
                // The tip shows whenever the length falls outside 6..16 inclusive: "abc12" (5
                // chars) shows it, and "abc123" (6 chars) hides it.
                if (pwd.length() < 6 || pwd.length() > 16) {
                    tvPwdTip.setVisibility(View.VISIBLE);
                } else {
                    tvPwdTip.setVisibility(View.INVISIBLE);
                }
                // Both rules must hold to enable the button. With a valid password but
                // isCanUseNick still false, because the lookup is pending or the name is taken,
                // the button stays off.
                StepTransitionHelper.setStepEnable(PwdSetActivity.this, rtvStep, 6 <= pwd.length() && pwd.length() <= 16 && isCanUseNick);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String userName = etNickName.getText().toString();
                // Cleared before the lookup, so the button stays unusable until the answer for
                // this exact text arrives.
                isCanUseNick = false;
                if (!TextUtils.isEmpty(userName)) {
                    // A lookup is sent on every change. Answers for text the user has since
                    // changed are dropped in isUserNameExist.
                    mPresenter.checkUserNameExist(userName);
                } else {
                    // An empty name needs no lookup, so the tip text is cleared and the button is
                    // disabled directly.
                    tvNickTip.setText("");
                    StepTransitionHelper.setStepEnable(PwdSetActivity.this, rtvStep, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_pwd_set;
    }

    @OnClick(R.id.rtv_step)
    @Override
    public void onClick(View v) {
        // Repeats the enable rules at click time. It shows a toast for the first rule that fails,
        // checked in this order: password length, empty nickname, nickname taken.
        String pwd = etPwd.getText().toString();
        String userName = etNickName.getText().toString();
        if (6 <= pwd.length() && pwd.length() <= 16) {
            if (!TextUtils.isEmpty(userName)) {
                if (isCanUseNick) {
                    // The button switches to loading before the request; regSuc or regFailure
                    // restore it.
                    StepTransitionHelper.btnChangeLoading(stepView, this);
                    mPresenter.reg(ToolUtil.getAreaCode(areaCode), phone, pwd, smsCode, userName);
                } else {
                    Toasty.normal(this, "昵称已存在,请更换").show();
                }
            } else {
                Toasty.normal(this, "昵称不能为空").show();
            }
        } else {
            Toasty.normal(this, "密码长度为6到16个字符").show();
        }
    }

    @Override
    public void regSuc() {
        Toasty.normal(this, "注册成功,开始Q友之旅吧").show();
        // loadingChangeBtn returns the button view that replaces the loading state, and rtvStep is
        // reassigned to it so later setStepEnable calls act on the live button. This activity is
        // passed in as its click listener.
        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, this, "完成", this);
    }

    @Override
    public void regFailure(String msg) {
        Toasty.normal(this, msg).show();
        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, this, "完成", this);
    }

    @Override
    public void isUserNameExist(final String userName, boolean exist) {
        // Ignores answers for a name that no longer matches the field. For example, a reply for
        // "ab" that arrives after the user has typed "abc" is dropped.
        if (!etNickName.getText().toString().equals(userName)) {
            return;
        }
        isCanUseNick = !exist;
        tvNickTip.setVisibility(exist ? View.VISIBLE : View.INVISIBLE);
        if (exist) {
            tvNickTip.setText(userName + "昵称已存在,请更换");
            StepTransitionHelper.setStepEnable(PwdSetActivity.this, rtvStep, false);
        } else {
            String pwd = etPwd.getText().toString();
            // The name is free, so the button is enabled only if the password length is also
            // within 6..16.
            StepTransitionHelper.setStepEnable(PwdSetActivity.this, rtvStep, 6 <= pwd.length() && pwd.length() <= 16 && isCanUseNick);
        }
    }

    /**
     * Runs on the main thread and opens the home screen when a login event is posted. It is
     * delivered only because useEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        HomeActivity.startHomeActivity(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
