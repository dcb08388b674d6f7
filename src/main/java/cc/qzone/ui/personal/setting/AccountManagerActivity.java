/*
 * Shows the signed-in user's account security settings from the UserInfo that UserManager holds:
 * avatar, name, login type, bound phone and whether a password exists. Taps on the phone and
 * password rows open the bind-phone and change-password screens. When those screens report success
 * through BindPhoneEvent or EditPasswordEvent, the activity reads UserInfo again and reruns
 * setStatus so the rows show the new state.
 */
package cc.qzone.ui.personal.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.Constants;
import cc.qzone.event.AccountEvent;
import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置-账号安全
 */

@Route(path = "/base/accountManager")
public class AccountManagerActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_edit_photo)
    TextView tvEditPhoto;
    @BindView(R.id.ll_setting_pwa)
    View passwordView;
    @BindView(R.id.pwa_status)
    TextView tvPawStatus;
    @BindView(R.id.tv_edit_pwa)
    TextView tvEditPwa;
    @BindView(R.id.tv_logout)
    TextView tvlogout;

    private UserInfo userInfo;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // UserInfo is read once here and cached in userInfo; the lines below assume it is not
        // null.
        userInfo = UserManager.getInstance().getUserInfo();

        tvBarTitle.setText("安全设置");
        CommUtils.setAvatarUrl(this, ivAvatar, userInfo.getAvatar());
        tvName.setText(userInfo.getName());

        // A login type other than qq, email or phone leaves the label as the layout set it; a null
        // type throws NullPointerException in the string switch.
        switch (userInfo.getAccount_type()) {
            case "qq":
                tvLoginType.setText("QQ登录");
                break;
            case "email":
                tvLoginType.setText("邮箱登录");
                break;
            case "phone":
                tvLoginType.setText("手机登录");
                break;
        }

        setStatus(userInfo);
    }

    /**
     * Fills the phone and password rows: has_mobile 1 counts as a bound phone, and has_password 0
     * as no password.
     */
    private void setStatus(UserInfo userInfo) {
        if (userInfo.getHas_mobile() == 1) {
            tvPhone.setText(userInfo.getMobile_phone());
            tvEditPhoto.setText("修改");
            passwordView.setVisibility(View.VISIBLE);
            tvlogout.setVisibility(View.VISIBLE);
        } else {
            tvEditPhoto.setText("去绑定");
            passwordView.setVisibility(View.INVISIBLE);
            tvlogout.setVisibility(View.INVISIBLE);
        }
        if (userInfo.getHas_password() == 0) {
            tvPawStatus.setText("未设置");
            tvEditPwa.setText("去设置");
        } else {
            tvPawStatus.setText("已设置");
            tvEditPwa.setText("修改");
        }
    }

    @OnClick({R.id.img_back, R.id.tv_edit_photo, R.id.tv_edit_pwa})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit_photo:
                // Opens the bind-phone screen for a result, with Constants.BIND_PHONE as the
                // request code.
                ARouter.getInstance().build("/base/personal/setting/binPhone").navigation(this, Constants.BIND_PHONE);
                break;
            case R.id.tv_edit_pwa:
                modifyPwd();
                break;
        }
    }

    private void modifyPwd() {
        // is_first is true only when the user has no password yet, so has_password 0 gives true.
        ARouter.getInstance().build("/base/personal/setting/changePassword").withBoolean("is_first", userInfo.getHas_password() == 0).navigation();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, so it can update the views; a failed bind leaves the screen
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(AccountEvent.BindPhoneEvent event){
        if(event.isSuc){
            userInfo = UserManager.getInstance().getUserInfo();
            setStatus(userInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditPasswordEvent(AccountEvent.EditPasswordEvent event){
        if(event.isSuc){
            userInfo = UserManager.getInstance().getUserInfo();
            setStatus(userInfo);
        }
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }
}
