/*
 * Binds AccountManagerActivity's five view fields from the layout and attaches debouncing click
 * listeners that call back and modifyPwd. The back icon and the password label are kept in fields
 * here only so that unbind can remove their listeners. unbind clears the activity's fields and
 * these references, and it may run only once.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View viewImgBack;

  private View viewTvModifyPwd;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // Delegates with the decor view as the root, so every id looked up below must exist in the
    // content already set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // findRequiredViewAsType fails, using the quoted description in its message, if the id is
    // missing or the view is not an EditText.
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQQ'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method 'modifyPwd'");
    viewTvModifyPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.etQQ = null;
    target.tvPhone = null;
    target.etEmail = null;
    target.etBirthday = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvModifyPwd.setOnClickListener(null);
    viewTvModifyPwd = null;
  }
}
