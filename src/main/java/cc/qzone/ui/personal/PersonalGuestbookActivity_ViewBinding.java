/*
 * Connects PersonalGuestbookActivity to its guestbook views. Ten fields receive views looked up
 * under the given root. Four of those views (the back image, the tv_next edit text, the send
 * button and the delete view) pass their clicks to the same onClick(View), which receives the
 * clicked view and so can tell them apart by id. unbind clears every field and listener, and it
 * may run only once.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MentionEditText;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalGuestbookActivity_ViewBinding implements Unbinder {
  private PersonalGuestbookActivity target;

  /**
   * The four view fields keep references to the clickable views, so unbind can still detach their
   * listeners after the activity's fields are cleared.
   */
  private View view2131296754;

  private View view2131297807;

  private View view2131296395;

  private View view2131298045;

  @UiThread
  public PersonalGuestbookActivity_ViewBinding(PersonalGuestbookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalGuestbookActivity_ViewBinding(final PersonalGuestbookActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast to its field type, stored for unbind and then given
    // a listener. A missing or wrongly typed view throws here, and the error names the field.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    // The debouncing listener drops further taps until the main looper has run after the first
    // one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_next, "field 'tvEdit'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvGuestBooks = Utils.findRequiredViewAsType(source, R.id.rv_guest_book, "field 'rvGuestBooks'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'avatar'", CircleImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // editView is bound with no cast, so any view type with this id is accepted.
    target.editView = Utils.findRequiredView(source, R.id.edit_view, "field 'editView'");
    view = Utils.findRequiredView(source, R.id.view_delete, "field 'deletView' and method 'onClick'");
    target.deletView = view;
    view2131298045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDeleteCount = Utils.findRequiredViewAsType(source, R.id.tv_delete_count, "field 'tvDeleteCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalGuestbookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // the already cleared fields.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvEdit = null;
    target.rvGuestBooks = null;
    target.avatar = null;
    target.etComment = null;
    target.btSend = null;
    target.editView = null;
    target.deletView = null;
    target.tvDeleteCount = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131298045.setOnClickListener(null);
    view2131298045 = null;
  }
}
