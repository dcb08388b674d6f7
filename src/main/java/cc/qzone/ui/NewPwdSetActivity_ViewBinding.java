/*
 * Binds the title, password field, step button and its container into NewPwdSetActivity. It routes
 * step-button clicks to onClick(view) and back-icon clicks to back(). unbind() clears the fields
 * and both listeners.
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

public class NewPwdSetActivity_ViewBinding implements Unbinder {
  private NewPwdSetActivity target;

  private View rtvStepView;
  private View backView;

  @UiThread
  public NewPwdSetActivity_ViewBinding(NewPwdSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPwdSetActivity_ViewBinding(final NewPwdSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // rtv_step is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rtv_step, "field 'rtvStep' and method 'onClick'");
    // castView throws if the view with this id is not a RoundTextView.
    target.rtvStep = Utils.castView(view, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    rtvStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick switches on the view id, so passing the clicked view is what leads to modifyPwd.
        target.onClick(p0);
      }
    });
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    // The back icon is kept only in backView, for unbind().
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPwdSetActivity target = this.target;
    // A second unbind() call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.etPwd = null;
    target.rtvStep = null;
    target.stepView = null;

    // Both listeners are removed, so neither click handler keeps a reference to the activity.
    rtvStepView.setOnClickListener(null);
    rtvStepView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
