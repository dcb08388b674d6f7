package cc.qzone.ui.personal.setting;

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

/**
 * Binds BindPhoneActivity's views from its layout and routes clicks on the area, next, timer and
 * back views to its onClick. Every view is looked up as required, so a missing id or wrong view
 * type fails during binding. The four clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the activity's view fields and refuses a second call.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Each of these four fields holds a clickable view only so unbind can remove its listener.
   */
  private View view2131297827;

  private View view2131297767;

  private View view2131297912;

  private View view2131296754;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // photoView is only shown or hidden by the activity, so it is bound as a plain View with no
    // cast.
    target.photoView = Utils.findRequiredView(source, R.id.view_phone, "field 'photoView'");
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhotoArea' and method 'onClick'");
    target.tvPhotoArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhotoArea'", TextView.class);
    view2131297827 = view;
    // DebouncingOnClickListener passes one click until the main thread runs again, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhoto'", EditText.class);
    target.etTestNum = Utils.findRequiredViewAsType(source, R.id.et_test_num, "field 'etTestNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_login, "field 'tvRegister'", RoundTextView.class);
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131297912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is bound only for its click; the activity has no field for it.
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
    BindPhoneActivity target = this.target;
    // target is cleared before any field, so a repeated unbind throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNotice = null;
    target.photoView = null;
    target.tvPhotoArea = null;
    target.etPhoto = null;
    target.etTestNum = null;
    target.tvRegister = null;
    target.tvTime = null;

    view2131297827.setOnClickListener(null);
    view2131297827 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
