/*
 * Looks up LoadingActivity's views by id and stores them in its fields. It routes skip-button
 * clicks to onViewClicked(), and unbind() clears all of this. Every lookup is required, so binding
 * must happen after the layout is set.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View rtvSkipView;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_skip, "field 'rtvSkip' and method 'onViewClicked'");
    target.rtvSkip = Utils.castView(view, R.id.rtv_skip, "field 'rtvSkip'", RoundTextView.class);
    rtvSkipView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not run
    // onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.imgChannel = Utils.findRequiredViewAsType(source, R.id.img_channel, "field 'imgChannel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // unbind() may run once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecond = null;
    target.rtvSkip = null;
    target.flContainer = null;
    target.imgChannel = null;

    // Detaching the listener drops the click handler's reference to the activity.
    rtvSkipView.setOnClickListener(null);
    rtvSkipView = null;
  }
}
