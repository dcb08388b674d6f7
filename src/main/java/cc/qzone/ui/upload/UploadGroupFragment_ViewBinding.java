/*
 * Connects UploadGroupFragment's four annotated view fields to views found by id in the inflated
 * layout, and sends taps on both add buttons to onViewClicked. The constructor does every lookup
 * at once and fails if a required view is missing or has the wrong type. unbind reverses this by
 * nulling the fields and removing the listeners, and it may run only once per binding.
 */
package cc.qzone.ui.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import org.apmem.tools.layouts.FlowLayout;

public class UploadGroupFragment_ViewBinding implements Unbinder {
  private UploadGroupFragment target;

  /**
   * Kept so unbind can remove the click listener from the first add button; the next field does
   * the same for the second.
   */
  private View view2131296633;
  private View view2131296634;

  @UiThread
  public UploadGroupFragment_ViewBinding(final UploadGroupFragment target, View source) {
    this.target = target;

    View view;
    target.flUpload1 = Utils.findRequiredViewAsType(source, R.id.fl_upload1, "field 'flUpload1'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_upload_add1, "field 'flUploadAdd1' and method 'onViewClicked'");
    target.flUploadAdd1 = Utils.castView(view, R.id.fl_upload_add1, "field 'flUploadAdd1'", FrameLayout.class);
    view2131296633 = view;
    // A DebouncingOnClickListener ignores a tap that follows another too quickly, so a fast double
    // tap does not add two rows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flUpload2 = Utils.findRequiredViewAsType(source, R.id.fl_upload2, "field 'flUpload2'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_upload_add2, "field 'flUploadAdd2' and method 'onViewClicked'");
    target.flUploadAdd2 = Utils.castView(view, R.id.fl_upload_add2, "field 'flUploadAdd2'", FrameLayout.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadGroupFragment target = this.target;
    // target is nulled by the first unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.flUpload1 = null;
    target.flUploadAdd1 = null;
    target.flUpload2 = null;
    target.flUploadAdd2 = null;

    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
