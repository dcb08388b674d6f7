/*
 * Binds the activity's views and click handlers. Each required view is found under the given root,
 * cast, and stored on the activity. Three clickable views get debouncing listeners that call
 * onUpload, dropPhoto and back. Those three views are kept in fields so that unbind can detach
 * their listeners. unbind also nulls the activity's fields and may run only once.
 */
package cc.qzone.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;

import org.apmem.tools.layouts.FlowLayout;

public class UploadPostActivity_ViewBinding implements Unbinder {
  private UploadPostActivity target;

  private View uploadButton;
  private View dropButton;
  private View backButton;

  @UiThread
  public UploadPostActivity_ViewBinding(UploadPostActivity target) {
    // The one-argument form searches the window's whole decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPostActivity_ViewBinding(final UploadPostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload' and method 'onUpload'");
    target.tvUpload = Utils.castView(view, R.id.tv_upload, "field 'tvUpload'", RoundTextView.class);
    uploadButton = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a quick double tap on upload runs onUpload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpload(p0);
      }
    });
    target.etUploadContent = Utils.findRequiredViewAsType(source, R.id.et_upload_content, "field 'etUploadContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.img_drop, "field 'dropView' and method 'dropPhoto'");
    target.dropView = Utils.castView(view, R.id.img_drop, "field 'dropView'", ImageView.class);
    dropButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropPhoto(p0);
      }
    });
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    // img_back is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backButton = view;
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
    UploadPostActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpload = null;
    target.etUploadContent = null;
    target.recyclerView = null;
    target.flLabel = null;
    target.dropView = null;
    target.tvUploadCount = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // the anonymous listeners, which reference the activity.
    uploadButton.setOnClickListener(null);
    uploadButton = null;
    dropButton.setOnClickListener(null);
    dropButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
