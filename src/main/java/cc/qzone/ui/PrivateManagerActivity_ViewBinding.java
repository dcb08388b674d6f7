/*
 * Connects PrivateManagerActivity to its layout in the Butter Knife style. The constructor looks
 * up the three required views under source, stores the two text rows in the activity's fields, and
 * gives each clickable view a debouncing listener: the rows forward to onViewClicked and the back
 * image to back. It keeps those clickable views so unbind can detach their listeners later.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class PrivateManagerActivity_ViewBinding implements Unbinder {
  private PrivateManagerActivity target;

  private View viewBack;

  private View viewPrivateLetter;

  private View viewLeaveMsg;

  @UiThread
  public PrivateManagerActivity_ViewBinding(PrivateManagerActivity target) {
    // With no source given, the activity's window decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateManagerActivity_ViewBinding(final PrivateManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_private_letter, "field 'tvPrivateLetter' and method 'onViewClicked'");
    target.tvPrivateLetter = Utils.castView(view, R.id.tv_private_letter, "field 'tvPrivateLetter'", TextView.class);
    // Kept only so unbind can remove this listener later; the field on the activity is cleared
    // separately.
    viewPrivateLetter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave_msg, "field 'tvLeaveMsg' and method 'onViewClicked'");
    target.tvLeaveMsg = Utils.castView(view, R.id.tv_leave_msg, "field 'tvLeaveMsg'", TextView.class);
    viewLeaveMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateManagerActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvPrivateLetter = null;
    target.tvLeaveMsg = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    viewPrivateLetter.setOnClickListener(null);
    viewPrivateLetter = null;
    viewLeaveMsg.setOnClickListener(null);
    viewLeaveMsg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
