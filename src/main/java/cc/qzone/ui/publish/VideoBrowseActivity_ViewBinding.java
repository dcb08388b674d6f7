/*
 * Binds VideoBrowseActivity's views: the constructor stores the player view in the activity's
 * videoPlayer field and sends clicks on img_back and ic_delete to the activity's onClick through
 * debouncing listeners. It keeps those two views in fields so that unbind can detach their
 * listeners, and unbind may run only once.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.ui.video.MVideoPlayer;

public class VideoBrowseActivity_ViewBinding implements Unbinder {
  private VideoBrowseActivity target;

  private View view2131296754;

  private View view2131296725;

  @UiThread
  public VideoBrowseActivity_ViewBinding(VideoBrowseActivity target) {
    // The one-argument form uses the window's decor view as the search root, so each id is looked
    // up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoBrowseActivity_ViewBinding(final VideoBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_delete, "method 'onClick'");
    view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBrowseActivity target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
  }
}
