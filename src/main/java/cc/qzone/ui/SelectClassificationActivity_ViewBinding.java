/*
 * Connects SelectClassificationActivity's fields and click handlers to views found under a source
 * view, and undoes this in unbind. The one-argument constructor uses the window's decor view as
 * the source, so the activity's content view must already be set. Each of the seven tabs is looked
 * up once, stored in the activity's field and in a private field here, and given a listener that
 * forwards to onViewClicked. The back image has no field and only forwards to back. unbind clears
 * the activity's fields, detaches every listener and may run only once.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class SelectClassificationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SelectClassificationActivity target;

  /**
   * These fields keep each clickable view so unbind can remove its listener after the activity's
   * fields are nulled.
   */
  private View view7f0900d9;

  private View view7f0900c2;

  private View view7f0900f7;

  private View view7f090102;

  private View view7f0900c6;

  private View view7f090116;

  private View view7f0900f4;

  private View view7f0900e2;

  @UiThread
  public SelectClassificationActivity_ViewBinding(SelectClassificationActivity target) {
    // Searching from the decor view covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectClassificationActivity_ViewBinding(final SelectClassificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing or the view is not a TextView.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is found once and then cast, because the same instance serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.tv_portrait, "field 'tvPortrait' and method 'onViewClicked'");
    target.tvPortrait = Utils.castView(view, R.id.tv_portrait, "field 'tvPortrait'", TextView.class);
    view7f0900d9 = view;
    // The debouncing listener filters clicks that arrive in quick succession before forwarding
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, which onViewClicked uses as the new highlighted tab.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tvPic' and method 'onViewClicked'");
    target.tvPic = Utils.castView(view, R.id.tv_pic, "field 'tvPic'", TextView.class);
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "field 'tvWallpaper' and method 'onViewClicked'");
    target.tvWallpaper = Utils.castView(view, R.id.tv_wallpaper, "field 'tvWallpaper'", TextView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_net_name, "field 'tvNetName' and method 'onViewClicked'");
    target.tvNetName = Utils.castView(view, R.id.tv_net_name, "field 'tvNetName'", TextView.class);
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onViewClicked'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selfie, "field 'tvSelfie' and method 'onViewClicked'");
    target.tvSelfie = Utils.castView(view, R.id.tv_selfie, "field 'tvSelfie'", TextView.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound only for its click, so no activity field is set.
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
    SelectClassificationActivity target = this.target;
    // A second unbind fails here instead of operating on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's references to its views are dropped.
    target.tvBarTitle = null;
    target.recyclerView = null;
    target.tvPortrait = null;
    target.tvPic = null;
    target.tvWallpaper = null;
    target.tvSign = null;
    target.tvNetName = null;
    target.tvGroup = null;
    target.tvSelfie = null;

    // Each anonymous listener holds the activity, so removing it breaks the view-to-activity
    // reference.
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
  }
}
