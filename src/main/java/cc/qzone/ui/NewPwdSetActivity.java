/*
 * Final step of a password reset: the user types a new password, and submitting posts it to the
 * reset endpoint together with the phone, area code and SMS code received as route extras. The
 * step button is enabled only for lengths 6 to 16, and modifyPwd checks the same range again. On
 * success the app opens the login route with the phone as the account; otherwise it shows the
 * server's message.
 */
package cc.qzone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import es.dmoral.toasty.Toasty;

import rx.functions.Action1;

@Route(path = "/base/restPwdSet")
public class NewPwdSetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rtv_step)
    RoundTextView rtvStep;
    @BindView(R.id.fl_step)
    FrameLayout stepView;
    /**
     * Filled from intent extras by ARouter.inject in initView; the fields are package-visible so
     * the generated injector can assign them.
     */
    @Autowired
    String phone;
    @Autowired
    String smsCode;
    @Autowired
    String areaCode;
    @Override
    protected int setLayoutID() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("设置新密码");
        // Injection has to happen before modifyPwd reads phone, smsCode and areaCode.
        ARouter.getInstance().inject(this);
        rtvStep.setText("完成");
        // The button starts disabled until the watcher sees a valid length.
        StepTransitionHelper.setStepEnable(this,rtvStep,false);
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = etPwd.getText().toString();
                // Enables the button only for 6 to 16 characters: 5 characters leave it disabled,
                // 6 enable it and 17 disable it again.
                StepTransitionHelper.setStepEnable(NewPwdSetActivity.this,rtvStep,pwd.length() >= 6 && pwd.length() <= 16 );

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.rtv_step})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rtv_step:
                modifyPwd();
                break;
        }
    }

    private void modifyPwd() {

        final String pwd = etPwd.getText().toString();
        // Uses the same 6–16 bound as the watcher. Out-of-range input shows a toast and sends
        // nothing.
        if (pwd.length() < 6 || pwd.length() > 16) {
            Toasty.normal(this, "密码长度为6到16个字符").show();
            return;
        }
        // Replaces the button with a loading state and waits 300 ms before sending the request.
        StepTransitionHelper.btnChangeLoading(stepView,NewPwdSetActivity.this);
        RxTaskUtils.delayAsync(300, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                PostFormBuilder request = OkHttpUtils.post().tag(this)
                        .url("https://api.app.example/aos2/sso/resetpassword")
                        .addParams("phone", phone)
                        .addParams("phone_area_code", ToolUtil.getAreaCode(areaCode))
                        .addParams("sms_code", smsCode)
                        .addParams("password", pwd);
                // The form is passed through signRequest before it is built and sent.
                signRequest(request).build().execute(new JsonCallback<Result<String>>(NewPwdSetActivity.this) {
                    @Override
                    public void onGetDataSuccess(Result<String> result) {
                        if (result.isSuc()){
                            ARouter.getInstance().build("/base/logReg").withString("account", phone).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();

                            Toasty.normal(NewPwdSetActivity.this,
                                    "密码重置成功,请重新登录").show();
                        } else {
                            Toasty.normal(NewPwdSetActivity.this, result.getMsg()).show();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Runs after success or failure and restores the button from the loading
                        // state. The helper returns the new button, which replaces rtvStep for
                        // later use.
                        rtvStep = StepTransitionHelper.loadingChangeBtn(stepView, NewPwdSetActivity.this, "下一步", NewPwdSetActivity.this);
                    }
                });
            }
        });
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }
}
