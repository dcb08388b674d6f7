/*
 * Looks up ForgetPwdActivity's views by id when constructed and stores them in its fields, failing
 * if any is missing. Taps on rtv_step, tv_rest_send and tv_area_code go through debouncing
 * listeners to onClick, and taps on img_back go to back. Each tapped view is kept in its own field
 * so unbind can detach its listener. unbind also clears the activity's fields and may run only
 * once; a second call throws IllegalStateException.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View rtvStepView;

  private View tvRestSendView;

  private View tvAreaCodeView;

  private View view2131296754;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no source view the decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    // One lookup serves both the field and the click binding; the description names both for the
    // error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.rtv_step, "field 'rtvStep' and method 'onClick'");
    // castView checks the found view against RoundTextView, so a different widget under rtv_step
    // fails here.
    target.rtvStep = Utils.castView(view, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    rtvStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The three clickable views share onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'etValidCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_rest_send, "field 'tvRestSend' and method 'onClick'");
    target.tvRestSend = Utils.castView(view, R.id.tv_rest_send, "field 'tvRestSend'", TextView.class);
    tvRestSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onClick'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    tvAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument back, which finishes the activity.
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call fails the check above instead of reaching null
    // views.
    this.target = null;

    target.tvBarTitle = null;
    target.stepView = null;
    target.rtvStep = null;
    target.etPhone = null;
    target.etValidCode = null;
    target.tvRestSend = null;
    target.tvAreaCode = null;

    // Detaching each listener drops the anonymous listener's captured reference to the activity.
    rtvStepView.setOnClickListener(null);
    rtvStepView = null;
    tvRestSendView.setOnClickListener(null);
    tvRestSendView = null;
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
