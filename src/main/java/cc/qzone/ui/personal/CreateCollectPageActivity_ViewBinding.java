/*
 * Binds a CreateCollectPageActivity's title, done button and name field from a root view.
 * Debounced clicks on the done button and on the back image both go to the single onClick, which
 * tells them apart by view id. The one-argument constructor uses the window's decor view as the
 * root. unbind clears the three fields and both listeners, and throws if called again.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class CreateCollectPageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterward marks the binding as cleared.
   */
  private CreateCollectPageActivity target;

  /**
   * The done button's view, kept so unbind can remove its listener.
   */
  private View tvNextView;

  /**
   * The back image's view, kept for the same reason.
   */
  private View imgBackView;

  @UiThread
  public CreateCollectPageActivity_ViewBinding(CreateCollectPageActivity target) {
    // Delegates with the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCollectPageActivity_ViewBinding(final CreateCollectPageActivity target, View source
      ) {
    this.target = target;

    View view;
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvtitle'", TextView.class);
    // One lookup serves both the tvNext field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    // Fails if the view with this id is not a TextView.
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPageName = Utils.findRequiredViewAsType(source, R.id.et_page_name, "field 'etPageName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // Passes the clicked view, so onClick can match R.id.img_back.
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
    CreateCollectPageActivity target = this.target;
    // Calling unbind a second time throws, so it must run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvtitle = null;
    target.tvNext = null;
    target.etPageName = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
