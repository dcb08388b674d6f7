/*
 * Shows the account management screen. It binds fields for QQ, phone, email and birthday, sets
 * only the title on start, and either routes to the password screen or closes on back.
 */
package cc.qzone.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

/**
 * 账号管理
 */
@Route(path = "/base/accountManager")
public class AccountManagerActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.et_qq)
    EditText etQQ;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * Bound as a TextView even though the name starts with et.
     */
    @BindView(R.id.et_birthday)
    TextView etBirthday;

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("账号管理");
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_modify_pwd)
    public void modifyPwd() {
        // Navigation goes by ARouter path string, so the target activity must be registered under
        // exactly "/base/restPwdSet".
        ARouter.getInstance().build("/base/restPwdSet").navigation();
    }
}
