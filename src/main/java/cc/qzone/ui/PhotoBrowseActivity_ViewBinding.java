/*
 * Fills PhotoBrowseActivity's four @BindView fields by looking up their ids in a view tree and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root. The message passed to each lookup names the field that a missing id belongs to.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.image.HackyViewPager;

import com.airbnb.lottie.LottieAnimationView;

public class PhotoBrowseActivity_ViewBinding implements Unbinder {
  private PhotoBrowseActivity target;

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBrowseActivity_ViewBinding(PhotoBrowseActivity target, View source) {
    this.target = target;

    target.photoViewpager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'photoViewpager'", HackyViewPager.class);
    target.blackBackground = Utils.findRequiredView(source, R.id.v_background, "field 'blackBackground'");
    target.dotIndicator = Utils.findRequiredViewAsType(source, R.id.dot_indicator, "field 'dotIndicator'", TextView.class);
    target.pbEmptyTip = Utils.findRequiredViewAsType(source, R.id.pb_empty_tip, "field 'pbEmptyTip'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoBrowseActivity target = this.target;
    // A second unbind throws, because the first call clears target before it nulls the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewpager = null;
    target.blackBackground = null;
    target.dotIndicator = null;
    target.pbEmptyTip = null;
  }
}
