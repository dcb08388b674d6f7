/*
 * Binds the login layout to LoginMainActivity. The constructor looks up each required view in
 * source, assigns the six view fields the activity uses and attaches debouncing click listeners.
 * All of those listeners forward to the activity's single onClick. Each of the ten views with a
 * listener is kept in its own field so unbind can detach it. unbind must run once, after binding:
 * it clears the activity's view fields and every listener, and a second call throws
 * IllegalStateException.
 */
package cc.qzone.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

public class LoginMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private LoginMainActivity target;

  /**
   * Each of the ten View fields below holds one view that got a click listener, kept only so
   * unbind can remove that listener.
   */
  private View view2131296457;

  private View view2131296458;

  private View view2131297385;

  private View view2131297767;

  private View view2131296836;

  private View view2131297730;

  private View view2131296878;

  private View view2131296898;

  private View view2131296897;

  private View view2131297525;

  @UiThread
  public LoginMainActivity_ViewBinding(LoginMainActivity target) {
    // Binds against the window's decor view, so every lookup searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMainActivity_ViewBinding(final LoginMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout and the field types must match.
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // This view is both a field and a click source, so it is found once, cast for the field, then
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.clean_id, "field 'ivCleanId' and method 'onClick'");
    target.ivCleanId = Utils.castView(view, R.id.clean_id, "field 'ivCleanId'", ImageView.class);
    view2131296457 = view;
    // The debouncing listener drops clicks that arrive too soon after another one, so rapid repeat
    // taps reach onClick only once until it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_pwd, "field 'ivCleamPwd' and method 'onClick'");
    target.ivCleamPwd = Utils.castView(view, R.id.clean_pwd, "field 'ivCleamPwd'", ImageView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_password, "field 'ivSeePassword' and method 'onClick'");
    target.ivSeePassword = Utils.castView(view, R.id.see_password, "field 'ivSeePassword'", ImageView.class);
    view2131297385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", RoundTextView.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining six views only take clicks: they have no activity field, just a listener
    // stored here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view2131297730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onClick'");
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onClick'");
    view2131296898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wb_login, "method 'onClick'");
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_reg, "method 'onClick'");
    view2131297525 = view;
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
    // Clearing target before anything else makes a second unbind fail at once instead of touching
    // the views again.
    LoginMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etId = null;
    target.etPwd = null;
    target.ivCleanId = null;
    target.ivCleamPwd = null;
    target.ivSeePassword = null;
    target.tvLogin = null;

    // Each listener captures target, so removing the listeners stops the views from holding on to
    // the activity.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131297730.setOnClickListener(null);
    view2131297730 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296898.setOnClickListener(null);
    view2131296898 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
  }
}
