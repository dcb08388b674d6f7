/*
 * Lists saved accounts and lets the user switch to, add, delete or log out of them. initView loads
 * the saved accounts, marks the one matching the current uid and wires row taps. A QZONE account
 * with a stored password logs in through the presenter, one without a password opens the login
 * route prefilled with its account number, and a QQ account starts platform login. Login and
 * logout arrive as main-thread EventBus events, which reload the list and move the current mark. A
 * manage toggle puts the adapter in edit mode, where deleting a row needs confirmation.
 */
package cc.qzone.ui.personal.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.adapter.ChangeAccountAdapter;
import cc.qzone.app.NetEaseManager;
import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.contact.ChangeAccountContact;
import cc.qzone.event.IUserEvent;
import cc.qzone.presenter.ChangeAccountPresenter;
import cc.qzone.utils.ToolUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.BaseDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/personal/setting/changeAccount")
public class ChangeAccountActivity extends BaseActivity<ChangeAccountPresenter>
        implements ChangeAccountContact.View {
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rv_all_account)
    RecyclerView rvAllAccount;
    @BindView(R.id.tv_logout)
    TextView tvLogOut;
    @BindView(R.id.tv_manager_tip)
    TextView tvTip;
    @BindView(R.id.tv_add_account)
    TextView tvAddCount;
    private ChangeAccountAdapter mAdapter;
    /**
     * Filled once by getLocalAccount before the adapter is created with it.
     */
    private List<UserAccount> accounts = new ArrayList<>();
    /**
     * Flipped by each tap on tv_next and passed on to the adapter.
     */
    private boolean canEdit = false;

    /**
     * The account currently signed in, or the saved one just chosen for the login screen until a
     * login event replaces it; null after logout. The adapter marks only the signed-in account.
     */
    UserAccount account = null;

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_change_account;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * One handler for four views, dispatched on the view id.
     */
    @OnClick({R.id.img_back, R.id.tv_next, R.id.tv_logout, R.id.tv_add_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                setCanEdit();
                break;
            //退出当前账号
            case R.id.tv_logout:
                logout();
                break;
            //添加账号
            case R.id.tv_add_account:
                // An empty string opens the login screen with no account prefilled.
                toLoginActivity("");
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ivBack.setImageResource(R.drawable.ic_black_back);
        tvTitle.setText("账号管理");
        tvNext.setText("管理");
        tvTip.setText("选择你要登录的账号");
        tvAddCount.setVisibility(View.VISIBLE);
        tvNext.setEnabled(true);

        // Looked up from the signed-in uid before the list is built, so the mark can be set at the
        // end of initView.
        account = ToolUtil.getCurrentAccount(UserManager.getInstance().getUid());
        // A layout manager is set only when none exists, so an existing one is kept.
        if (rvAllAccount.getLayoutManager() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvAllAccount.setLayoutManager(manager);
        }
        // Must run before the adapter is constructed, because the adapter receives the accounts
        // list.
        getLocalAccount();

        mAdapter = new ChangeAccountAdapter(R.layout.item_change_account, accounts);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local shadows the account field, and the field changes only in the
                // no-password branch below.
                UserAccount account = (UserAccount) adapter.getItem(position);
                if (view.getId() == R.id.iv_delete) {
                    showDeleteDialog(account, position);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserAccount account = (UserAccount) adapter.getItem(position);
                if (account.getAccountType() == UserAccount.QZONE) {
                    // Without a stored password the account cannot be switched to directly, so the
                    // login screen opens with its number prefilled.
                    if (TextUtils.isEmpty(account.getAccountPassword())) {
                        toLoginActivity(account.getAccountNumber());
                        ChangeAccountActivity.this.account = account;
                    } else {
                        //切换本地账号
                        mPresenter.login(account);
                    }
                } else if (account.getAccountType() == UserAccount.QQ) {
                    // Platform login leaves this screen, and its result returns through
                    // onActivityResult, which forwards it to UMShareAPI.
                    mPresenter.loginPlatform(SHARE_MEDIA.QQ);
                    //QQ
                } else if (account.getAccountType() == UserAccount.WX) {
                } else if (account.getAccountType() == UserAccount.WB) {
                }
            }
        });
        rvAllAccount.setAdapter(mAdapter);
        mAdapter.setCurrentAccount(ChangeAccountActivity.this.account);
    }

    private void getLocalAccount() {
        this.accounts.addAll(ToolUtil.getUserAccount());
    }

    private void logout() {
        UserManager.getInstance().logout(this);
    }

    private void setCanEdit() {
        // The first tap sets edit mode: labels change and add-account turns INVISIBLE, so it keeps
        // its space. A second tap restores the labels and the button.
        canEdit = !canEdit;
        if (canEdit) {
            tvNext.setText("完成");
            tvTip.setText("已添加的账号");
            tvAddCount.setVisibility(View.INVISIBLE);
        } else {
            tvNext.setText("管理");
            tvTip.setText("选择你要登录的账号");
            tvAddCount.setVisibility(View.VISIBLE);
        }
        mAdapter.setCanEdit(canEdit);
    }

    @Override
    public void loginSuc() {
        // On success the IM session is logged in, the account held in the field is marked and the
        // screen closes.
        NetEaseManager.login();
        mAdapter.setCurrentAccount(account);
        finish();
    }

    @Override
    public void loginfail(String errorMsg) {
        toLoginActivity(errorMsg);
    }

    @Override
    public void loginFailure(String message) {
        // Only shows the message; the list and the mark stay as they were.
        Toasty.normal(this, message).show();
    }

    /**
     * The argument is the value the login route receives under the key "account".
     */
    private void toLoginActivity(String account) {
        ARouter.getInstance()
                .build("/base/logReg")
                .withString("account", account)
                .navigation(ChangeAccountActivity.this);
    }

    /**
     * Runs on the main thread because it touches the adapter. Clears the stored session of the
     * account that the adapter marks current and removes its mark.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(IUserEvent.LogoutEvent logoutEvent) {
        // The adapter's mark is read before it is cleared; in the other order, this call would
        // receive null instead of the account that was marked.
        ToolUtil.logOutAccount(mAdapter.getCurrentAccount());
        account = null;
        mAdapter.setCurrentAccount(account);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(IUserEvent.LoginEvent loginEvent) {
        // Reloading from storage lets an account just added through the login screen appear, and
        // then the new current account is marked.
        account = ToolUtil.getCurrentAccount(loginEvent.userInfo.getUid());
        mAdapter.setNewData(ToolUtil.getUserAccount());
        mAdapter.setCurrentAccount(account);
    }

    private void setCanlogOut() {
        if (this.account != null) {
            tvLogOut.setVisibility(View.VISIBLE);
        } else {
            tvLogOut.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the platform login started for QQ accounts would not receive
        // its activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both ok and close dismiss the dialog, but only ok deletes. Touching outside does not dismiss
     * it.
     */
    private void showDeleteDialog(final UserAccount account, final int position) {
        BaseDialog dialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_audio)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog, View view) {
                        baseDialog.dismiss();
                        if (view.getId() == R.id.tv_dialog_ok) {
                            deleteAccount(account, position);
                        }
                    }
                })
                .create();
        TextView content = (TextView) dialog.findViewById(R.id.tv_tip_content);
        // Shows the account number, or the account name when the number is empty, e.g. a platform
        // account with no number.
        content.setText("是否需要删除账号：" + (TextUtils.isEmpty(account.getAccountNumber()) ?
                account.getAccountName() : account.getAccountNumber()) + "?");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void deleteAccount(UserAccount account, int position) {
        // The row is removed first, then the stored copy. If the deleted account belongs to the
        // signed-in uid, its mark goes too, so the logout does not store it again, and the user
        // is logged out.
        mAdapter.remove(position);
        ToolUtil.deleteUserAccount(account);
        // The null check stops an account without an id from matching a null uid, which
        // TextUtils.equals would treat as equal.
        if (account.getAccountId() != null && TextUtils.equals(UserManager.getInstance().getUid(), account.getAccountId())) {
            mAdapter.setCurrentAccount(null);
            logout();
        }

    }
}
