/*
 * Runs an account-and-password login form that switches between phone-number and email accounts.
 * Debounced text watchers keep the step button enabled only while the account matches the current
 * mode and the password has at least six characters. Tapping the button validates the input again,
 * swaps the button for a loading view and hands the area code, account and password to the
 * presenter. loginSuc and loginFailure restore the button, a login event on the bus finishes the
 * hosting activity, and the area-code picker returns its choice through onActivityResult.
 */
package cc.qzone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.constant.Constants;
import cc.qzone.contact.LoginContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.LoginPresenter;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.tellelix.base.BaseFragment;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatService;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginContact.View, View.OnClickListener {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_switchover)
    TextView tvSwitchover;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    /**
     * The switch handler works out the mode from the area-code label's visibility and keeps this
     * flag in step with it.
     */
    private boolean isEmailLog;
    /**
     * Records whether the step button was last enabled, so setStepEnable is called only when that
     * state changes.
     */
    private boolean isEnable;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The button starts disabled, and the watchers below enable it once the input is valid.
        StepTransitionHelper.setStepEnable(getContext(), rtvStep, false);
        // Waits until typing pauses for 200 ms, then runs the check on the main thread because the
        // check touches views. textChanges also emits the current text, so one check runs shortly
        // after setup.
        RxTextView.textChanges(etAccount)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        checkLoginEnable();
                    }
                });
        RxTextView.textChanges(etPwd)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        checkLoginEnable();
                    }
                });
        // Taps on the step button go to this fragment's onClick.
        rtvStep.setOnClickListener(this);
    }


    private void checkLoginEnable() {
        // Guards against a debounced check that arrives after unbind has cleared etAccount.
        if (etAccount != null) {
            String account = etAccount.getText().toString();
            String pwd = etPwd.getText().toString();
            boolean isFormat = isEmailLog ? ToolUtil.isEmail(account) : ToolUtil.isMobile(account);
            // Example: in phone mode, a valid mobile number with the password abc123 passes at
            // length 6 and enables the button; deleting one character brings it to 5 and disables
            // it again.
            if (isFormat && pwd.length() >= 6) {
                if (!isEnable) {
                    StepTransitionHelper.setStepEnable(getContext(), rtvStep, true);
                    isEnable = true;
                }
            } else if (isEnable) {
                StepTransitionHelper.setStepEnable(getContext(), rtvStep, false);
                isEnable = false;
            }
        }
    }

    @Override
    public void loginSuc() {
        // The returned view becomes rtvStep, so later enable checks act on the restored button,
        // which reports its clicks to this fragment.
        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, getContext(), "登录", this);
        if (Constants.MTAOPEN) {
            // Runs only when MTAOPEN is set; the guest account is removed before the logged-in uid
            // is reported.
            StatService.removeMultiAccount(getContext(), StatMultiAccount.AccountType.GUEST_MODE);
            String id = UserManager.getInstance().getUid().toString();
            StatMultiAccount multiAccount = new StatMultiAccount(StatMultiAccount.AccountType.CUSTOM, id);
            long timeStamp = System.currentTimeMillis();
            long timeStamp_sec = timeStamp / 1000;
            // 24 * 60 is added as seconds, which puts the expiry 1440 seconds after now. For
            // example, 5,000,500 ms gives 5,000 s, and the expiry becomes 6,440 s.
            long expireTime_sec = timeStamp_sec + 24 * 60;   //用户账号过期时间
            multiAccount.setLastTimeSec(timeStamp_sec);  //上次登录/访问时间     单位秒
            multiAccount.setExpireTimeSec(expireTime_sec); // 用户账号过期时间  单位秒
            StatService.reportMultiAccount(getContext(), multiAccount);
        }
        Toasty.normal(getContext(), "登录成功").show();
    }


    @Override
    public void loginFailure(String msg) {
        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, getContext(), "登录", this);
        // The tip depends on whether the typed account looks like an email, not on the current
        // mode flag.
        String tip = ToolUtil.isEmail(etAccount.getText().toString()) ? "邮箱和密码都正确才能打开乐园的门" : "手机号和密码都正确才能打开乐园的门";
        Toasty.info(getContext(), tip).show();

    }

    @OnClick({R.id.img_qq, R.id.tv_forget_pwd, R.id.tv_area_code, R.id.tv_switchover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_qq:
                mPresenter.loginPlatform(SHARE_MEDIA.QQ);
                if (Constants.MTAOPEN) {
                    Properties properties = new Properties();
                    StatService.trackCustomKVEvent(getContext(), "QQLogIn", properties);
                }
                break;
            case R.id.tv_forget_pwd: {
                ARouter.getInstance().build("/base/forgetPwd").navigation();
                if (Constants.MTAOPEN) {
                    Properties properties = new Properties();
                    StatService.trackCustomKVEvent(getContext(), "forgetPwd", properties);
                }
            }
            break;
            case R.id.tv_switchover:
                // The area-code label's visibility decides which way to switch, not isEmailLog.
                // The enable check runs again because the account format rule has changed.
                if (tvAreaCode.getVisibility() == View.GONE) {
                    etAccount.setHint("请输入你的手机号码");
                    tvSwitchover.setText("邮箱登录");
                    tvAreaCode.setVisibility(View.VISIBLE);
                    isEmailLog = false;
                    checkLoginEnable();
                } else {
                    etAccount.setHint("请输入你的邮箱");
                    tvSwitchover.setText("手机号登录");
                    tvAreaCode.setVisibility(View.GONE);
                    isEmailLog = true;
                    checkLoginEnable();
                }
                break;
            case R.id.tv_area_code:
                // Opens the country picker with request code 1, and onActivityResult below reads
                // the chosen code.
                ARouter.getInstance().build("/base/country")
                        .navigation(getActivity(), 1);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: empty account, then empty password, then account format for the
        // current mode. The first failure shows a toast and no request is sent.
        String userName = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        showKeyboard(false);
        if (TextUtils.isEmpty(userName)) {
            Toasty.info(getContext(), "请输入手机号或邮箱").show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toasty.info(getContext(), "密码别忘了填写").show();
        } else if (isEmailLog && !ToolUtil.isEmail(userName)) {
            Toasty.info(getContext(), "邮箱和密码都正确才能打开乐园的门").show();
        } else if (!isEmailLog && !ToolUtil.isMobile(userName)) {
            Toasty.info(getContext(), "手机号和密码都正确才能打开乐园的门").show();
        } else {
            StepTransitionHelper.btnChangeLoading(stepView, getActivity());
            // The area code is read from the label text even in email mode, where the label is
            // hidden.
            String code = ToolUtil.getAreaCode(tvAreaCode.getText().toString());
            mPresenter.login(code, userName, pwd);
            if (Constants.MTAOPEN) {
                Properties properties = new Properties();
                StatService.trackCustomKVEvent(getContext(), "Log", properties);
            }
        }

    }

    /**
     * Finishes the hosting activity for every login event posted while this fragment is
     * subscribed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent event) {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 with non-null data is accepted. The request code is not checked, and
        // the areaCode extra is shown on the label exactly as received.
        if (resultCode == 1 && data != null) {
            String code = data.getStringExtra("areaCode");
            tvAreaCode.setText(code);
        }
    }
}
