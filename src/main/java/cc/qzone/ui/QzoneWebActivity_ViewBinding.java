/*
 * Binds the title text and the web view of a QzoneWebActivity under a root view and fails fast if
 * an id is missing or has the wrong type. The back arrow is wired to back() through a debouncing
 * listener. unbind clears both fields and the listener, and it throws if called twice.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.QzoneWebView;

public class QzoneWebActivity_ViewBinding implements Unbinder {
  private QzoneWebActivity target;

  private View view2131296754;

  @UiThread
  public QzoneWebActivity_ViewBinding(QzoneWebActivity target) {
    // The views are searched under the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QzoneWebActivity_ViewBinding(final QzoneWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.QWebView = Utils.findRequiredViewAsType(source, R.id.QWebView, "field 'QWebView'", QzoneWebView.class);
    // The arrow has no field in the activity; view2131296754 keeps it only so that unbind can
    // detach its listener.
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
    QzoneWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.QWebView = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
