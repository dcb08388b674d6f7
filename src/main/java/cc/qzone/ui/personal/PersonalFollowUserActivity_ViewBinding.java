/*
 * Connects PersonalFollowUserActivity to its views. tvTitle is looked up under the given root, and
 * taps on the back image reach onClick, which finishes the activity. unbind clears the field and
 * detaches the listener, and calling it a second time throws IllegalStateException.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class PersonalFollowUserActivity_ViewBinding implements Unbinder {
  private PersonalFollowUserActivity target;

  private View view2131296754;

  @UiThread
  public PersonalFollowUserActivity_ViewBinding(PersonalFollowUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFollowUserActivity_ViewBinding(final PersonalFollowUserActivity target,
      View source) {
    // The target is kept so unbind can clear its field. It is null after unbind, which is how a
    // second unbind is detected.
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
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
    PersonalFollowUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
