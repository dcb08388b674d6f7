/*
 * Looks up each view field of a PwdSetActivity under a root view and fails fast if a required id
 * is missing or has the wrong type. Clicks on the finish button are routed to onClick through a
 * debouncing listener. unbind reverses this by nulling the view fields and detaching the listener,
 * and it may run only once.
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

public class PwdSetActivity_ViewBinding implements Unbinder {
  private PwdSetActivity target;

  private View view2131297307;

  @UiThread
  public PwdSetActivity_ViewBinding(PwdSetActivity target) {
    // This form searches under the activity's window decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PwdSetActivity_ViewBinding(final PwdSetActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.tvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tvPwdTip'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.tvNickTip = Utils.findRequiredViewAsType(source, R.id.tv_nick_tip, "field 'tvNickTip'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.fl_step, "field 'stepView'", FrameLayout.class);
    // The button view is kept both in rtvStep and in view2131297307, so that unbind can remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.rtv_step, "field 'rtvStep' and method 'onClick'");
    target.rtvStep = Utils.castView(view, R.id.rtv_step, "field 'rtvStep'", RoundTextView.class);
    view2131297307 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a single tap does not reach
    // onClick twice.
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
    PwdSetActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.etPwd = null;
    target.tvPwdTip = null;
    target.etNickName = null;
    target.tvNickTip = null;
    target.stepView = null;
    target.rtvStep = null;

    view2131297307.setOnClickListener(null);
    view2131297307 = null;
  }
}
