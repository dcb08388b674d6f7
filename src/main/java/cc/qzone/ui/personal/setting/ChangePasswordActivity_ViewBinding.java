/*
 * Connects ChangePasswordActivity's annotated fields and click handler to views in its layout. The
 * constructor finds each view by id and assigns it to the activity's fields. It attaches debounced
 * click listeners to the save button and the back image, and both listeners call the activity's
 * onClick. unbind reverses this by clearing the fields and listeners, and it can run only once.
 */
package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so unbind can remove the save button's listener; the next field plays the same role for
   * the back image.
   */
  private View view2131296406;

  private View view2131296754;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the search root, so every bound view must be found somewhere
    // under the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.oldView = Utils.findRequiredView(source, R.id.view_old, "field 'oldView'");
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.topView = Utils.findRequiredView(source, R.id.view_top, "field 'topView'");
    target.tvPasswordTitle = Utils.findRequiredViewAsType(source, R.id.tv_password_title, "field 'tvPasswordTitle'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etEnsurePassword = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etEnsurePassword'", EditText.class);
    // The save button both fills btnSave and gets a click listener, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296406 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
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
    ChangePasswordActivity target = this.target;
    // A second unbind throws. target is nulled right after this check, which is why the check
    // catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.oldView = null;
    target.etOldPassword = null;
    target.topView = null;
    target.tvPasswordTitle = null;
    target.etNewPassword = null;
    target.etEnsurePassword = null;
    target.btnSave = null;

    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
