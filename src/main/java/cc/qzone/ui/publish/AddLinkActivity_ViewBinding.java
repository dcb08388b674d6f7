/*
 * Binds AddLinkActivity's views and click handlers. Each id is looked up under a root view, cast
 * where a typed field needs it, and stored into the activity's fields. The tv_next and img_back
 * views both forward clicks to target.onClick. Those two views are kept so that unbind can detach
 * their listeners; unbind clears everything once and throws if it is called again.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MLinkEditText;

public class AddLinkActivity_ViewBinding implements Unbinder {
  private AddLinkActivity target;

  private View tvNextView;
  private View imgBackView;

  @UiThread
  public AddLinkActivity_ViewBinding(AddLinkActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLinkActivity_ViewBinding(final AddLinkActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description text names the field and the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // The debouncing listener filters rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linkView = Utils.findRequiredView(source, R.id.link_feed_view, "field 'linkView'");
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_add_link, "field 'etLink'", MLinkEditText.class);
    // img_back has no field, only a click handler, so it is held only in imgBackView.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    AddLinkActivity target = this.target;
    // A second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.linkView = null;
    target.etLink = null;

    // Detaching the listeners drops their captured reference to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
