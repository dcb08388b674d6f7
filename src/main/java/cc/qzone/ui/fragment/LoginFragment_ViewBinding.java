/*
 * Connects a LoginFragment to its inflated view. The constructor looks up each required view by
 * ID, stores it in the fragment's matching field and sends clicks on four of those views to
 * onViewClicked, and unbind undoes all of this. The four clickable views are also kept here, so
 * unbind can detach their listeners after the fragment's fields are cleared. unbind works only
 * once for each instance.
 */
package cc.qzone.ui.fragment;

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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View forgetPwdView;
  private View switchoverView;
  private View areaCodeView;
  private View qqView;

  /**
   * If a view is missing or has the wrong type, the lookup throws, and the message names the field
   * or method that needed it.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'tvErrorTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switchover, "field 'tvSwitchover' and method 'onViewClicked'");
    target.tvSwitchover = Utils.castView(view, R.id.tv_switchover, "field 'tvSwitchover'", TextView.class);
    switchoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    target.rtvStep = Utils.findRequiredViewAsType(source, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_qq has no field in the fragment and is kept only here, so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.img_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // target is cleared before anything else, so a second call throws rather than touching views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPwd = null;
    target.tvErrorTip = null;
    target.tvForgetPwd = null;
    target.tvSwitchover = null;
    target.stepView = null;
    target.rtvStep = null;
    target.tvAreaCode = null;

    // Each listener holds target, so detaching them stops views that outlive the binding from
    // keeping the fragment reachable.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    switchoverView.setOnClickListener(null);
    switchoverView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
