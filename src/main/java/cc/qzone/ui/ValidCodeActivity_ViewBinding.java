/*
 * Binds ValidCodeActivity's views by id and wires its click handlers. The resend link and the step
 * button both forward to onClick, and the back image forwards to back. The required-view helpers
 * fail when an id is missing or has the wrong type. unbind clears the fields and listeners and may
 * run only once.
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

public class ValidCodeActivity_ViewBinding implements Unbinder {
  private ValidCodeActivity target;

  /**
   * The clickable views are held here so that unbind can remove their listeners.
   */
  private View view2131297853;

  private View view2131297307;

  private View view2131296754;

  @UiThread
  public ValidCodeActivity_ViewBinding(ValidCodeActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidCodeActivity_ViewBinding(final ValidCodeActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    target.etValidCode = Utils.findRequiredViewAsType(source, R.id.et_valid_code, "field 'etValidCode'", EditText.class);
    target.tvNoGetValidCode = Utils.findRequiredViewAsType(source, R.id.tv_no_get_valid_code, "field 'tvNoGetValidCode'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view serves as both a field
    // and a click target.
    view = Utils.findRequiredView(source, R.id.tv_rest_send, "field 'tvRestSend' and method 'onClick'");
    target.tvRestSend = Utils.castView(view, R.id.tv_rest_send, "field 'tvRestSend'", TextView.class);
    view2131297853 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to onClick,
    // which is shared with the step button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_step, "field 'rtvStep' and method 'onClick'");
    target.rtvStep = Utils.castView(view, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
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
    ValidCodeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvSendMsg = null;
    target.etValidCode = null;
    target.tvNoGetValidCode = null;
    target.tvRestSend = null;
    target.stepView = null;
    target.rtvStep = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // captured target.
    view2131297853.setOnClickListener(null);
    view2131297853 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
