/*
 * Binds the title TextView and the RecyclerView into FeedTagIndexActivity and sends taps on
 * img_back to back(View) through a debouncing listener, which ignores repeat taps until the main
 * thread re-enables it. The back view is held in a field only so that unbind can detach its
 * listener. unbind clears target before nulling the fields, so a second call throws
 * IllegalStateException instead of running twice.
 */
package cc.qzone.ui.feed_tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class FeedTagIndexActivity_ViewBinding implements Unbinder {
  private FeedTagIndexActivity target;

  private View view2131296754;

  @UiThread
  public FeedTagIndexActivity_ViewBinding(FeedTagIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedTagIndexActivity_ViewBinding(final FeedTagIndexActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.rvMain = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'rvMain'", RecyclerView.class);
    // img_back has a method binding but no field binding, so nothing is assigned into the activity
    // for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTagIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMain = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
