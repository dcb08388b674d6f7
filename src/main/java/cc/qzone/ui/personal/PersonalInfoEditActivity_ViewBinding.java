/*
 * Binds PersonalInfoEditActivity's views by id and routes taps to its onClick, using ButterKnife's
 * helpers. The constructor looks up each required view, assigns the activity's fields and keeps
 * each clickable view in a field of its own. unbind clears the activity's fields, removes every
 * listener and can run only once; a second call throws.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Keeps the activity and the nine clickable views so that unbind can remove their listeners later.
 */
public class PersonalInfoEditActivity_ViewBinding implements Unbinder {
  private PersonalInfoEditActivity target;

  /**
   * The nine View fields below each hold one clickable view: back, save, avatar and the six
   * hit-edit rows.
   */
  private View view2131296754;

  private View view2131297807;

  private View view2131297746;

  private View view2131297748;

  private View view2131297749;

  private View view2131297750;

  private View view2131297747;

  private View view2131297751;

  private View view2131296829;

  @UiThread
  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoEditActivity_ViewBinding(final PersonalInfoEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivback' and method 'onClick'");
    target.ivback = Utils.castView(view, R.id.img_back, "field 'ivback'", ImageView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvStartSign = Utils.findRequiredViewAsType(source, R.id.tv_start_sing, "field 'tvStartSign'", TextView.class);
    target.tvBirthdy = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthdy'", TextView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQQ'", EditText.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The hit-edit rows have no field on the activity; only their listener is set, but each view
    // is kept here so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_avatar, "method 'onClick'");
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_gender, "method 'onClick'");
    view2131297750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_city, "method 'onClick'");
    view2131297748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_emotion, "method 'onClick'");
    view2131297749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_birthday, "method 'onClick'");
    view2131297747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hit_edit_start_sing, "method 'onClick'");
    view2131297751 = view;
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
    PersonalInfoEditActivity target = this.target;
    // Setting target to null first makes a second unbind fail at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivback = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.ivAvatar = null;
    target.tvGender = null;
    target.tvCity = null;
    target.tvStartSign = null;
    target.tvBirthdy = null;
    target.tvEmotion = null;
    target.etQQ = null;
    target.etSign = null;
    target.etName = null;

    // Each listener is removed because the anonymous listeners hold the activity; afterwards the
    // views no longer point back to it.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
    view2131297750.setOnClickListener(null);
    view2131297750 = null;
    view2131297748.setOnClickListener(null);
    view2131297748 = null;
    view2131297749.setOnClickListener(null);
    view2131297749 = null;
    view2131297747.setOnClickListener(null);
    view2131297747 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
  }
}
