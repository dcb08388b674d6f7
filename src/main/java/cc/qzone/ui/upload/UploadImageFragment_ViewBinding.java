/*
 * Binds UploadImageFragment's content field, recycler view and drop image to views found by id,
 * and sends taps on the drop image to dropPhoto through a debouncing listener. The constructor
 * fails if a required view is missing or has the wrong type. unbind clears the fields and the
 * listener, and it throws if called a second time.
 */
package cc.qzone.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MentionEditText;

public class UploadImageFragment_ViewBinding implements Unbinder {
  private UploadImageFragment target;

  /**
   * Kept only so unbind can remove the drop image's click listener.
   */
  private View view2131296770;

  @UiThread
  public UploadImageFragment_ViewBinding(final UploadImageFragment target, View source) {
    this.target = target;

    View view;
    target.etUploadContent = Utils.findRequiredViewAsType(source, R.id.et_upload_content, "field 'etUploadContent'", MentionEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_drop, "field 'dropView' and method 'dropPhoto'");
    target.dropView = Utils.castView(view, R.id.img_drop, "field 'dropView'", ImageView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dropPhoto(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageFragment target = this.target;
    // A null target means unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.etUploadContent = null;
    target.recyclerView = null;
    target.dropView = null;

    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
