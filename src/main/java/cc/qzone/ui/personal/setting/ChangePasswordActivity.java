/*
 * Lets the user either set a first password or change an existing one, and picks the layout from
 * the "is_first" intent extra. Three text watchers copy the trimmed field text into oldPassword,
 * newPassword and ensurePassword, and each time they re-run isCanDo to enable or disable the save
 * button. Pressing save passes those three strings to the presenter. The presenter replies through
 * showChangeResult. On success it marks the cached user info as having a password, posts an
 * EditPasswordEvent, stores the new password in the current account record and closes the screen.
 */
package cc.qzone.ui.personal.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.contact.ChangePasswordContact;
import cc.qzone.event.AccountEvent;
import cc.qzone.presenter.ChangePasswordPresenter;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/base/personal/setting/changePassword")
public class ChangePasswordActivity extends BaseActivity<ChangePasswordPresenter> implements ChangePasswordContact.View {

    @BindView(R.id.view_top)
    View topView;
    @BindView(R.id.view_old)
    View oldView;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.tv_password_title)
    TextView tvPasswordTitle;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etEnsurePassword;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The router injects this, but initView overwrites it from the "is_first" extra with a default
     * of false, so a missing extra gives the change-password layout.
     */
    @Autowired
    boolean isFirst = true;

    /**
     * The text watchers below keep these in sync. Save sends these trimmed values, not the live
     * field text.
     */
    String oldPassword = "";
    String newPassword = "";
    String ensurePassword = "";

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        //首次设置密码布局样式不同
        isFirst = getIntent().getBooleanExtra("is_first", false);
        if (isFirst) {
            tvTitle.setText("设置密码");
            oldView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            tvPasswordTitle.setText("密码");
            btnSave.setText("保存");
        } else {
            tvTitle.setText("修改密码");
            oldView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.VISIBLE);
            tvPasswordTitle.setText("新密码");
            btnSave.setText("确定");
        }

        etOldPassword.requestFocus();
        // The soft keyboard is requested one second later from a Timer thread, for the
        // old-password field that just took focus.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etOldPassword.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etOldPassword, 0);
            }
        }, 1000);

        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isCanDo measures the untrimmed field text, while this stores the trimmed value.
                // For example, "abc" followed by three spaces has length 6 and enables save, yet
                // "abc" is what gets sent.
                oldPassword = s.toString().trim();
                btnSave.setEnabled(isCanDo());
            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString().trim();
                btnSave.setEnabled(isCanDo());
            }
        });

        etEnsurePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ensurePassword = s.toString().trim();
                btnSave.setEnabled(isCanDo());
            }
        });
    }

    /**
     * Returns whether save may be enabled: each checked field must hold at least 6 characters. In
     * first-time mode the old field is skipped, so "12345"/"123456" fails and "123456"/"123456"
     * passes. Whether the two new entries match is not checked here; all three strings go to the
     * presenter.
     */
    private boolean isCanDo() {
        if (isFirst) {
            return etNewPassword.getText().toString().length() >= 6 && etEnsurePassword.getText().toString().length
                    () >= 6;
        } else {
            return etOldPassword.getText().toString().length() >= 6 && etNewPassword.getText().toString().length() >=
                    6 && etEnsurePassword.getText()
                    .toString()
                    .length() >= 6;
        }
    }

    @OnClick({R.id.img_back, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                // In first-time mode the old-password area is hidden, so oldPassword is normally
                // still its initial empty value, and it is still passed along.
                mPresenter.setPassword(oldPassword, newPassword, ensurePassword);
                break;
            default:
                break;
        }
    }

    @Override
    public void showChangeResult(boolean isSuc, String message) {
        if (isSuc) {
            Toasty.normal(this, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Sets has_password to 1 on the cached profile and saves it back through UserManager,
            // then posts EditPasswordEvent(true) so subscribers learn of the change.
            userInfo.setHas_password(1);
            UserManager.getInstance().updateUserInfo(userInfo);
            EventBus.getDefault()
                    .post(new AccountEvent.EditPasswordEvent(true));

            // Updates the stored account for the current uid: QZONE type, the trimmed newPassword
            // rather than the field text, and the current time as its modify time.
            UserAccount account = ToolUtil.getCurrentAccount(UserManager.getInstance().getUid());
            account.setAccountType(UserAccount.QZONE);
            account.setAccountPassword(newPassword);
            account.setLastModifyTime(System.currentTimeMillis());
            ToolUtil.updateAUserccount(account);
            finish();
        } else {
            Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
