/*
 * Binds FeedTagListActivity's views with ButterKnife: it fills the title TextView and makes the
 * back image call goBack when clicked. Each lookup is required, so a layout without either id
 * fails here. unbind undoes both steps and may run only once.
 */
package cc.qzone.ui.feed_tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class FeedTagListActivity_ViewBinding implements Unbinder {
  private FeedTagListActivity target;

  /**
   * Keeps the back image so unbind can detach the click listener that was set on it.
   */
  private View view2131296754;

  @UiThread
  public FeedTagListActivity_ViewBinding(FeedTagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedTagListActivity_ViewBinding(final FeedTagListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    view2131296754 = view;
    // The debouncing listener swallows rapid repeat taps, so goBack runs once per burst.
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
    FeedTagListActivity target = this.target;
    // A second unbind call has no target left and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
