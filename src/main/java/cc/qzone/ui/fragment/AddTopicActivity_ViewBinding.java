/*
 * Binds AddTopicActivity's fields with ButterKnife and wires two click handlers: the close image
 * calls onDelete and the back image calls back. Every lookup is required, so a missing view id
 * fails during binding. unbind clears all seven fields and both listeners, and a second call
 * throws.
 */
package cc.qzone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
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

public class AddTopicActivity_ViewBinding implements Unbinder {
  private AddTopicActivity target;

  /**
   * These two fields keep the clickable views so unbind can remove their listeners later.
   */
  private View view2131296763;

  private View view2131296754;

  @UiThread
  public AddTopicActivity_ViewBinding(AddTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTopicActivity_ViewBinding(final AddTopicActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", RoundTextView.class);
    target.tvUploadCount = Utils.findRequiredViewAsType(source, R.id.tv_upload_count, "field 'tvUploadCount'", TextView.class);
    // The close image is both a bound field and a click source. It is found once and then cast, so
    // the same view serves both.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onDelete'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131296763 = view;
    // The debouncing listener lets only one of several rapid taps reach onDelete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayoutCompat.class);
    // The back image has a click handler but no field on the activity, so only this binding holds
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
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
    AddTopicActivity target = this.target;
    // Clearing target first means any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.tvUpload = null;
    target.tvUploadCount = null;
    target.imgClose = null;
    target.llSearch = null;

    // Each listener captures the activity, so removing it breaks that reference before the view
    // fields are cleared.
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
