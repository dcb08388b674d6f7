/*
 * Looks up the activity's bound views under a root view, stores them in its fields, and routes
 * taps on the upload button and back image to onUpload and back through debouncing listeners.
 * unbind reverses this once: it nulls the fields and detaches the listeners, and a second call
 * throws IllegalStateException.
 */
package cc.qzone.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

import org.apmem.tools.layouts.FlowLayout;

public class UploadElementActivity_ViewBinding implements Unbinder {
  private UploadElementActivity target;

  private View tvUploadView;

  private View imgBackView;

  @UiThread
  public UploadElementActivity_ViewBinding(UploadElementActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadElementActivity_ViewBinding(final UploadElementActivity target, View source) {
    this.target = target;

    View view;
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onUpload'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", RoundTextView.class);
    tvUploadView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap calls
    // onUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpload(v);
      }
    });
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadElementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.flLabel = null;
    target.tvUpload = null;
    target.tvUploadCount = null;
    target.flContainer = null;

    // The listeners hold target, so they are detached and the kept view references are dropped.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
