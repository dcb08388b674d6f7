/*
 * Connects a RegisterFragment to its inflated layout. The constructor looks up four views and
 * stores them in the fragment's fields. It attaches click listeners to rtv_step, tv_area_code and
 * tv_arrage, and each of them calls the fragment's onClick. unbind reverses this: it nulls the
 * fields and detaches the listeners, and it refuses a second call.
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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private RegisterFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View rtvStepView;

  private View tvAreaCodeView;

  private View tvArrageView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type throws an exception whose message uses the quoted
    // field description.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_step, "field 'rtvStep' and method 'onClick'");
    target.rtvStep = Utils.castView(view, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    rtvStepView = view;
    // DebouncingOnClickListener merges rapid repeat clicks into one. All three listeners route to
    // target.onClick, which switches on the view id.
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
    // tv_arrage has no field, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_arrage, "method 'onClick'");
    tvArrageView = view;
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
    RegisterFragment target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.stepView = null;
    target.rtvStep = null;
    target.tvAreaCode = null;

    rtvStepView.setOnClickListener(null);
    rtvStepView = null;
    tvAreaCodeView.setOnClickListener(null);
    tvAreaCodeView = null;
    tvArrageView.setOnClickListener(null);
    tvArrageView = null;
  }
}
