/*
 * Binds the views of a video recording screen into a VideoRecordFragment and routes clicks on five
 * of them to its single onClick method. The constructor looks up each view in source and stores it
 * in the fragment's field. For the clickable views it also keeps the view in a private field here,
 * so unbind can detach the listener later. unbind may run only once: it drops every view reference
 * from the fragment and clears all five click listeners.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.mediea.VideoRecordProgressView;

public class VideoRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private VideoRecordFragment target;

  private View view2131296512;

  private View view2131297180;

  private View view2131297175;

  private View view2131296390;

  private View view2131296830;

  @UiThread
  public VideoRecordFragment_ViewBinding(final VideoRecordFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that message.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'progressView'", VideoRecordProgressView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.recorder_surface_parent, "field 'topLayout'", RelativeLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.record_surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.mRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'mRecordTime'", Chronometer.class);
    // Each clickable view is found once, cast for its field, and remembered in view2131296512 for
    // unbind. It then gets a debouncing listener that filters rapid repeat clicks before calling
    // target.onClick with the clicked view, so onClick must tell the buttons apart by id.
    view = Utils.findRequiredView(source, R.id.delete_video, "field 'btDelete' and method 'onClick'");
    target.btDelete = Utils.castView(view, R.id.delete_video, "field 'btDelete'", ImageButton.class);
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_video, "field 'btRecord' and method 'onClick'");
    target.btRecord = Utils.castView(view, R.id.record_video, "field 'btRecord'", Button.class);
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.record_next, "field 'btNext'", Button.class);
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change_camera, "field 'btChangeCamera' and method 'onClick'");
    target.btChangeCamera = Utils.castView(view, R.id.bt_change_camera, "field 'btChangeCamera'", Button.class);
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296830 = view;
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
    // Copying target to a local and nulling the field first means a second call finds null and
    // throws, instead of clearing everything twice.
    VideoRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.topLayout = null;
    target.surfaceView = null;
    target.mRecordTime = null;
    target.btDelete = null;
    target.btRecord = null;
    target.btNext = null;
    target.btChangeCamera = null;
    target.ivBack = null;

    // Removing each listener drops that anonymous class's hold on the fragment, since every one of
    // them calls back into target.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
