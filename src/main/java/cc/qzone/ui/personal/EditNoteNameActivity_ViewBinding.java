/*
 * Binds the four view fields of EditNoteNameActivity from a source view. Clicks on the back view
 * and the done view both go to target.onClick, which tells them apart by view id. Each clickable
 * view is kept in its own field so that unbind can remove its listener; unbind then clears every
 * bound field and may run only once.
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

public class EditNoteNameActivity_ViewBinding implements Unbinder {
  private EditNoteNameActivity target;

  /**
   * Holds the img_back view so that unbind can remove its click listener.
   */
  private View view2131296419;

  /**
   * Holds the tv_next (done) view for the same reason.
   */
  private View view2131297006;

  @UiThread
  public EditNoteNameActivity_ViewBinding(EditNoteNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNoteNameActivity_ViewBinding(final EditNoteNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the source, and castView checks the view's
    // type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296419 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to etName here; its text watcher is added in initView.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_note_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNoteNameActivity target = this.target;
    // target is set to null just below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.etName = null;

    // Removing both listeners stops the views from calling into the activity once the bindings are
    // cleared.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
