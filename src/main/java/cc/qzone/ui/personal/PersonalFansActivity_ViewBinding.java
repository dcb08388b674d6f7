/*
 * Butter Knife binding for the fans screen. It finds the title text and fragment container in the
 * decor view and forwards back-image taps, debounced, to onClick. unbind nulls both fields,
 * removes the listener, and throws if called twice.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class PersonalFansActivity_ViewBinding implements Unbinder {
  private PersonalFansActivity target;

  /**
   * Kept only so unbind can detach the back image's click listener.
   */
  private View view2131296754;

  @UiThread
  public PersonalFansActivity_ViewBinding(PersonalFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFansActivity_ViewBinding(final PersonalFansActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
    // A missing back image makes construction throw, with a message naming the onClick method.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail fast.
    this.target = null;

    target.tvTitle = null;
    target.frameLayout = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
