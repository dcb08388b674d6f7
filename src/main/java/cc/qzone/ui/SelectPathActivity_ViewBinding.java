/*
 * Connects SelectPathActivity's four view fields and three click handlers to views found under a
 * source view, and clears them in unbind. Both save tabs forward clicks to onViewClicked, and the
 * back image forwards to back. The one-argument constructor searches the window's decor view.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class SelectPathActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind and guards against a second call.
   */
  private SelectPathActivity target;

  /**
   * Kept so unbind can remove the listeners from the clicked views.
   */
  private View view7f090117;

  private View view7f090119;

  private View view7f0900e2;

  @UiThread
  public SelectPathActivity_ViewBinding(SelectPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPathActivity_ViewBinding(final SelectPathActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // The view is found once, then cast and stored, because it is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_save_camera, "field 'tvSaveCamera' and method 'onViewClicked'");
    target.tvSaveCamera = Utils.castView(view, R.id.tv_save_camera, "field 'tvSaveCamera'", TextView.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_qzone, "field 'tvSaveQzone' and method 'onViewClicked'");
    target.tvSaveQzone = Utils.castView(view, R.id.tv_save_qzone, "field 'tvSaveQzone'", TextView.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vCenter is only looked up; it gets no click listener.
    target.vCenter = Utils.findRequiredViewAsType(source, R.id.v_center, "field 'vCenter'", TextView.class);
    // Bound only for its click; no field of the activity is set.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view7f0900e2 = view;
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
    SelectPathActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvSaveCamera = null;
    target.tvSaveQzone = null;
    target.vCenter = null;

    // Removing the listeners drops their reference to the activity.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
  }
}
