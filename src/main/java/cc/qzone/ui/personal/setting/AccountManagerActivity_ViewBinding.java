package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Connects AccountManagerActivity to its layout. The constructor finds each required view under
 * the source root and assigns the typed ones to the activity's fields. It sends clicks on the
 * phone edit text, the password edit text and the back button to the activity's single onClick.
 * References to those three clickable views are kept here so that unbind can remove their
 * listeners; unbind also clears every field it set and must be called only once.
 */
public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View editPhotoView;
  private View editPwaView;
  private View backView;

  @UiThread
  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field if the id is missing or has the
    // wrong type, so the layout and the fields must stay in step.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_photo, "field 'tvEditPhoto' and method 'onClick'");
    target.tvEditPhoto = Utils.castView(view, R.id.tv_edit_photo, "field 'tvEditPhoto'", TextView.class);
    editPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // passwordView is kept as a plain View, so no cast is applied.
    target.passwordView = Utils.findRequiredView(source, R.id.ll_setting_pwa, "field 'passwordView'");
    target.tvPawStatus = Utils.findRequiredViewAsType(source, R.id.pwa_status, "field 'tvPawStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_pwa, "field 'tvEditPwa' and method 'onClick'");
    target.tvEditPwa = Utils.castView(view, R.id.tv_edit_pwa, "field 'tvEditPwa'", TextView.class);
    editPwaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout text is bound only as a field and gets no click listener here.
    target.tvlogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvlogout'", TextView.class);
    // The back button has no field; its view is held only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvLoginType = null;
    target.tvPhone = null;
    target.tvEditPhoto = null;
    target.passwordView = null;
    target.tvPawStatus = null;
    target.tvEditPwa = null;
    target.tvlogout = null;

    // Listeners are removed before the references are dropped, which releases the activity that
    // the listeners point to.
    editPhotoView.setOnClickListener(null);
    editPhotoView = null;
    editPwaView.setOnClickListener(null);
    editPwaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
