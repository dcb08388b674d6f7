/*
 * Binds the single QZoneVideoView with id video_view into VideoPlayDetailActivity.videoView and
 * clears it on unbind. The lookup throws if the id is absent or the view has another type. Because
 * unbind clears target first, a second call throws IllegalStateException.
 */
package cc.qzone.ui.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.video.QZoneVideoView;

public class VideoPlayDetailActivity_ViewBinding implements Unbinder {
  private VideoPlayDetailActivity target;

  @UiThread
  public VideoPlayDetailActivity_ViewBinding(VideoPlayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayDetailActivity_ViewBinding(VideoPlayDetailActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", QZoneVideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
