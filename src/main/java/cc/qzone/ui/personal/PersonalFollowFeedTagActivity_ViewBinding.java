/*
 * Wires a PersonalFollowFeedTagActivity to its layout. The title TextView is looked up and stored
 * in the activity, and the back image forwards clicks to goBack. unbind reverses both by clearing
 * the activity's field and the listener, and it may run only once.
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

public class PersonalFollowFeedTagActivity_ViewBinding implements Unbinder {
  private PersonalFollowFeedTagActivity target;

  private View view2131296754;

  @UiThread
  public PersonalFollowFeedTagActivity_ViewBinding(PersonalFollowFeedTagActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalFollowFeedTagActivity_ViewBinding(final PersonalFollowFeedTagActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFollowFeedTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
