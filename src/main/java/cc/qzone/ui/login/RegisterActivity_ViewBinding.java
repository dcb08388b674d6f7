/*
 * Connects RegisterActivity's annotated fields and click handler to views through ButterKnife. The
 * constructor looks up each required view in the given root, casts it to the field's type, and
 * sets a debouncing click listener on the five clickable views that forwards to target.onClick.
 * Those clickable views are also held in fields so unbind can remove their listeners; unbind
 * clears every field and throws if called again.
 */
package cc.qzone.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Held only so unbind can detach this view's listener; the four fields below serve the same
   * purpose.
   */
  private View view2131297827;

  private View view2131297767;

  private View view2131297912;

  private View view2131296754;

  private View view2131297835;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as root, so views are found anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the ID is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.photoView = Utils.findRequiredView(source, R.id.view_phone, "field 'photoView'");
    // tv_phone_area both fills a field and receives clicks, so it is found as a plain View, cast
    // for the field and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhotoArea' and method 'onClick'");
    target.tvPhotoArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhotoArea'", TextView.class);
    view2131297827 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoto'", EditText.class);
    target.etTestNum = Utils.findRequiredViewAsType(source, R.id.et_test_num, "field 'etTestNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_login, "field 'tvRegister'", RoundTextView.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131297912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // img_back and tv_privacy have no field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClick'");
    view2131297835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.tvTitle = null;
    target.tvNotice = null;
    target.photoView = null;
    target.tvPhotoArea = null;
    target.etPhoto = null;
    target.etTestNum = null;
    target.tvRegister = null;
    target.tvTime = null;

    // Removing each listener also drops its reference to the activity.
    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297835.setOnClickListener(null);
    view2131297835 = null;
  }
}
