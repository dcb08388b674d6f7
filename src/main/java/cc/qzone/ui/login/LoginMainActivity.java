/*
 * Login screen on the /base/logReg route. It takes an account (email or mobile number) and a
 * password, checks them locally and passes them to LoginPresenter, or it starts a third-party
 * platform login through the presenter. Intent extras may prefill both fields, and the text
 * watchers added in initView keep the clear icons, the show-password icon and the login button's
 * enabled state in step with the fields. The presenter answers through loginSuc or loginFailure,
 * and both stop the loading dialog that login started. On finish, a logged-in user is sent on
 * according to the path and parse extras, which ARouter injection in initData reads into fields.
 */
package cc.qzone.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.contact.LoginContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.PushMsgTabEvent;
import cc.qzone.helper.StepTransitionHelper;
import cc.qzone.presenter.LoginPresenter;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundTextView;
import com.tellelix.base.BaseActivity;
import com.tellelix.utils.NetUtils;
import com.tellelix.view.dialog.TextDialogLoading;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/logReg")
public class LoginMainActivity extends BaseActivity<LoginPresenter> implements LoginContact.View {

    //已有账号id
    @BindView(R.id.et_id)
    EditText etId;
    //清除账户
    @BindView(R.id.clean_id)
    ImageView ivCleanId;
    //密码
    @BindView(R.id.et_pwd)
    EditText etPwd;
    //清除密码
    @BindView(R.id.clean_pwd)
    ImageView ivCleamPwd;
    //查看密码
    @BindView(R.id.see_password)
    ImageView ivSeePassword;

    //登录
    @BindView(R.id.tv_login)
    RoundTextView tvLogin;

    /**
     * All four are filled from the Intent extras of the same names by the injection in initData,
     * and a missing extra leaves null instead of the empty default. finish reads path and parse to
     * decide where a logged-in user goes next.
     */
    @Autowired
    String account = "";
    @Autowired
    String password = "";
    @Autowired
    String path = "";
    @Autowired
    String parse = "";

    /**
     * Whether the password shows as plain text. The see_password icon toggles it and
     * initSeepassword applies it; it starts false.
     */
    private boolean seepaword = false;
    /**
     * Built in initView. login starts it when a request is sent, and loginSuc and loginFailure
     * stop it.
     */
    private TextDialogLoading loading;


    /**
     * One handler serves all ten bound views and dispatches by view id; the binding class wraps
     * each listener in a debouncing listener.
     */
    @OnClick({R.id.clean_id, R.id.clean_pwd, R.id.see_password, R.id.tv_login, R.id.tv_forget_pwd, R.id.to_reg, R.id.iv_close, R.id.iv_qq_login, R.id.iv_wx_login, R.id.iv_wb_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_id:
                etId.setText("");
                break;
            case R.id.clean_pwd:
                etPwd.setText("");

                break;
            case R.id.see_password:

                // Flips the visibility flag, then initSeepassword reapplies the icon and the
                // transformation for the new state.
                if (seepaword == false) {
                    seepaword = true;
                } else if (seepaword == true) {
                    seepaword = false;
                }
                initSeepassword();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.to_reg:
                // Opens the registration route with the new-task flag and does not finish this
                // screen.
                ARouter.getInstance()
                        .build("/base/photoRegister")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();
                break;
            case R.id.tv_forget_pwd:
                ARouter.getInstance()
                        .build("/base/makeupPassword")
                        .navigation();
                break;
            // Platform logins go through the presenter with the matching SHARE_MEDIA value;
            // onActivityResult passes every activity result on to UMShareAPI.
            case R.id.iv_qq_login:
                mPresenter.loginPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_wx_login:
                mPresenter.loginPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_wb_login:
                mPresenter.loginPlatform(SHARE_MEDIA.SINA);
                break;
            // Goes through the overridden finish, so a user who is already logged in is still
            // redirected.
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Reads the extras directly instead of waiting for the injection in initData, and prefills
        // only values that are not empty.
        account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account))
            etId.setText(account);
        password = getIntent().getStringExtra("password");
        if (!TextUtils.isEmpty(password))
            etPwd.setText(password);


        // The prefill above runs before the watchers are attached, so the initial button and icon
        // state is set here from the prefilled values.
        StepTransitionHelper.setBtEnable(this, tvLogin, !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)); //初始化
        ivCleanId.setVisibility(TextUtils.isEmpty(account) ? View.INVISIBLE : View.VISIBLE);
        ivCleamPwd.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);
        ivSeePassword.setVisibility(TextUtils.isEmpty(password) ? View.INVISIBLE : View.VISIBLE);


        loading = new TextDialogLoading(this);
        loading.setLoadingTip("登录中...");
        // After each edit, shows the clear icon only when the account is not empty. It enables the
        // login button only when both fields have text: for example, an account with an empty
        // password leaves the button disabled.
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString() == null || editable.toString().isEmpty()) {
                    ivCleanId.setVisibility(View.INVISIBLE);
                } else {
                    ivCleanId.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(etPwd.getText()) && !TextUtils.isEmpty(etId.getText())) {
                    StepTransitionHelper.setBtEnable(LoginMainActivity.this, tvLogin, true);
                } else {
                    StepTransitionHelper.setBtEnable(LoginMainActivity.this, tvLogin, false);
                }

            }
        });

        // Same rule as the account watcher, plus the show-password icon. initSeepassword runs on
        // every edit to reapply the current masking and put the cursor at the end.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString() == null || editable.toString().isEmpty()) {
                    ivCleamPwd.setVisibility(View.INVISIBLE);
                    ivSeePassword.setVisibility(View.INVISIBLE);
                    initSeepassword();
                } else {
                    ivCleamPwd.setVisibility(View.VISIBLE);
                    ivSeePassword.setVisibility(View.VISIBLE);

                    initSeepassword();

                }

                if (!TextUtils.isEmpty(etPwd.getText()) && !TextUtils.isEmpty(etId.getText())) {
                    StepTransitionHelper.setBtEnable(LoginMainActivity.this, tvLogin, true);
                } else {
                    StepTransitionHelper.setBtEnable(LoginMainActivity.this, tvLogin, false);
                }

            }
        });


        // Enter hides the keyboard and is consumed on both key down and key up. Only the down
        // event calls login, so one press sends one request.
        etPwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etId.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (event.getAction() == KeyEvent.ACTION_DOWN)
                        login();
                    return true;//点击后关闭软键盘
                }
                return false;
            }
        });


        // Plays the bottom slide pair on entry; finish plays the same pair on exit.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);


    }

    @Override
    public void initData() {
        // Fills account, password, path and parse from the Intent extras; the redirect in finish
        // depends on path and parse being set here.
        ARouter.getInstance().inject(this);

    }

    @Override
    public void loginSuc() {
        // Stops the dialog and calls the manager's static login before closing; closing then runs
        // the redirect in finish.
        loading.stopLoading();
        NetEaseManager.login();
        finish();
    }

    @Override
    public void loginFailure(String err) {
        loading.stopLoading();
        // Shows the message it was given while a network is connected; otherwise it shows a prompt
        // to check the connection instead.
        if (NetUtils.isNetworkConnected(this)) {
            Toasty.normal(this, err).show();
        } else {
            Toasty.normal(this, "检查一下网络连接").show();
        }
    }

    /**
     * Sends a request only when the password is not empty and ToolUtil accepts the account as an
     * email or a mobile number; otherwise it shows one error toast.
     */
    private void login() {
        String id = etId.getText().toString();
        String pwd = etPwd.getText().toString();

        // Set to 1 when the account passes the email or mobile check, and to 0 otherwise.
        int i = 0;

        if ((ToolUtil.isEmail(id)) || (ToolUtil.isMobile(id))) {
            //账号是手机号或者邮箱
            i = 1;
        } else {
            //账号不是手机号或者邮箱
            i = 0;
        }

        String err = "";
        // The first matching error wins: empty account, then empty password, then wrong format.
        // Example: account "abc" with password "x" fails both checks, so i is 0 and the
        // wrong-format prompt shows.
        if (pwd.length() < 1 || i == 0) {
            if (TextUtils.isEmpty(id)) {
                err = "请输入邮箱/手机号";
            } else if (TextUtils.isEmpty(pwd)) {
                err = "请输入密码";
            } else if (i == 0) {
                err = "请输入正确的手机号码或邮箱喔";
            } else if (ToolUtil.isEmail(id)) {
                err = "邮箱和密码都正确才能打开乐园的门";
            } else {
                err = "手机号和密码都正确才能打开乐园的门";
            }
        } else {
            mPresenter.login("", id, pwd);
            loading.startLoading();
        }

        if (!TextUtils.isEmpty(err)) {
            Toasty.normal(this, err).show();
        }
    }

    /**
     * Every result is passed on to UMShareAPI after the base handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (resultCode == 1 && data != null) {
            data.getStringExtra("areaCode");
        }
    }

    /**
     * 密码可视化
     */
    private void initSeepassword() {
        // When the flag is on, the icon becomes ic_not_see_password and the text is unmasked; both
        // branches leave the cursor after the last character.
        if (seepaword == true) {
            ivSeePassword.setImageResource(R.drawable.ic_not_see_password);
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().toString().length());
        } else {
            ivSeePassword.setImageResource(R.drawable.ic_see_password);
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etPwd.setSelection(etPwd.getText().toString().length());
        }

    }

    @Override
    public void finish() {

        // The redirects below run only when UserManager reports a logged-in user, so closing
        // without logging in only closes the screen.
        super.finish();
        if (UserManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(path)) {
                // An empty parse navigates straight to path; "fragment" posts a PushMsgTabEvent
                // instead of navigating.
                if (TextUtils.isEmpty(parse)) {
                    ARouter.getInstance().build(path).navigation();
                } else if (parse.equals("fragment")) {
                    EventBus.getDefault().post(new PushMsgTabEvent(true));
                } else {
                    // Splits parse on spaces and drops the empty pieces that repeated spaces
                    // leave. Only a single word leads anywhere, and it becomes the extra key for
                    // the user id. Example: "uid" navigates with uid set to the user id, while "a
                    // b" gives two words and no navigation.
                    ArrayList<String> list = new ArrayList<>();
                    for (String str : parse.split(" ")) {
                        if (!TextUtils.isEmpty(str)) {
                            list.add(str);
                        }
                    }
                    if (list.size() == 1) {
                        ARouter.getInstance().build(path).withString(list.get(0), UserManager.getInstance().getUid()).navigation();
                    }
                }
            } else {
                // With no path, a parse value that contains /feed/publish is turned into a URI and
                // opened with a JUMP action intent, but only if CommUtils.checkUrlScheme accepts
                // that intent.
                if (!TextUtils.isEmpty(parse) && parse.contains("/feed/publish")) {
                    Uri uri = Uri.parse(parse);
                    Intent intent = new Intent("JUMP", uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (CommUtils.checkUrlScheme(intent)) {
                        startActivity(intent);
                    }
                }
            }
        }
        // Runs on every close, whether or not a redirect started.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }


    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent loginEvent){

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_login_main;
    }
}
