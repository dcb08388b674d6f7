/*
 * Binds MakeUpPasswordActivity's annotated fields to views found under a root view and routes
 * clicks on four of them to its onClick; unbind reverses both. The constructor looks up each view,
 * casts it to the field's type and stores it in the target. The four clicked views are also kept
 * in this object's own fields so that unbind can detach their listeners, including img_back, which
 * has no field in the activity. unbind may run only once.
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

public class MakeUpPasswordActivity_ViewBinding implements Unbinder {
  private MakeUpPasswordActivity target;

  private View view2131297827;

  private View view2131297767;

  private View view2131297912;

  private View view2131296754;

  @UiThread
  public MakeUpPasswordActivity_ViewBinding(MakeUpPasswordActivity target) {
    // The activity window's decor view is the root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeUpPasswordActivity_ViewBinding(final MakeUpPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under the root or the view has another type, so a
    // layout that drops one of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.photoView = Utils.findRequiredView(source, R.id.view_phone, "field 'photoView'");
    view = Utils.findRequiredView(source, R.id.tv_phone_area, "field 'tvPhotoArea' and method 'onClick'");
    target.tvPhotoArea = Utils.castView(view, R.id.tv_phone_area, "field 'tvPhotoArea'", TextView.class);
    view2131297827 = view;
    // A second tap on any debounced view is ignored until the main thread runs the re-enable that
    // the first tap posted, so one tap cannot run onClick twice.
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
    target.tvPc = Utils.findRequiredViewAsType(source, R.id.tv_pc, "field 'tvPc'", TextView.class);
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
    MakeUpPasswordActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views. Removing the listeners
    // afterwards stops the views from calling back into the activity.
    target.tvTitle = null;
    target.tvNotice = null;
    target.photoView = null;
    target.tvPhotoArea = null;
    target.etPhoto = null;
    target.etTestNum = null;
    target.tvRegister = null;
    target.tvTime = null;
    target.tvPc = null;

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
