/*
 * Connects PersonalDataActivity's view fields to the views in its layout. Clicks on six of those
 * views are routed to onViewClicked and clicks on the back image to back. Each clickable view is
 * also kept in a field of this class so that unbind can remove its listener after clearing the
 * activity's fields. Required lookups make a missing or wrongly typed view fail while binding
 * rather than later.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private PersonalDataActivity target;

  /**
   * Each of these view fields holds one clickable view only so that unbind can detach its
   * listener. back's view is the only one with no matching activity field.
   */
  private View view2131296754;

  private View view2131297926;

  private View view2131296602;

  private View view2131296451;

  private View view2131296580;

  private View view2131296579;

  private View view2131297788;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step. The quoted description appears in the error if the view is
    // missing or of the wrong type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // Lookup and cast are separate here because the untyped view is also needed for the stored
    // reference and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onViewClicked'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", RoundTextView.class);
    view2131297926 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap triggers
    // one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The portrait, its label, the birthday, city and status views and the save button all call
    // the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.civ_portrait, "field 'civPortrait' and method 'onViewClicked'");
    target.civPortrait = Utils.castView(view, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_portrait, "field 'tvModifyPortrait' and method 'onViewClicked'");
    target.tvModifyPortrait = Utils.castView(view, R.id.tv_modify_portrait, "field 'tvModifyPortrait'", TextView.class);
    view2131297788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guideBegin = Utils.findRequiredViewAsType(source, R.id.guideBegin, "field 'guideBegin'", Guideline.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickName, "field 'etNickName'", EditText.class);
    target.rbBoy = Utils.findRequiredViewAsType(source, R.id.rb_boy, "field 'rbBoy'", RadioButton.class);
    target.rbGirl = Utils.findRequiredViewAsType(source, R.id.rb_girl, "field 'rbGirl'", RadioButton.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onViewClicked'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextView.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_city, "field 'etCity' and method 'onViewClicked'");
    target.etCity = Utils.castView(view, R.id.et_city, "field 'etCity'", TextView.class);
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_status, "field 'etStatus' and method 'onViewClicked'");
    target.etStatus = Utils.castView(view, R.id.et_status, "field 'etStatus'", TextView.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    // The back image has no field in the activity; it is looked up only to attach the listener
    // that calls back.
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
    PersonalDataActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast.
    this.target = null;

    target.tvBarTitle = null;
    target.tvUpload = null;
    target.civPortrait = null;
    target.tvModifyPortrait = null;
    target.guideBegin = null;
    target.etNickName = null;
    target.rbBoy = null;
    target.rbGirl = null;
    target.rgSex = null;
    target.etQq = null;
    target.etBirthday = null;
    target.etCity = null;
    target.etStatus = null;
    target.etSign = null;
    target.tvUploadCount = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    view2131297926.setOnClickListener(null);
    view2131297926 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131297788.setOnClickListener(null);
    view2131297788 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
