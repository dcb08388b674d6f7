/*
 * Binds the title and path text views of a SavePathActivity under a root view and fails fast if an
 * id is missing or has the wrong type. It attaches two debouncing click listeners: the path text
 * calls changeSavePath and the back arrow calls back. unbind clears both fields and both
 * listeners, and it throws on a second call.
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

public class SavePathActivity_ViewBinding implements Unbinder {
  private SavePathActivity target;

  private View view2131297858;

  private View view2131296754;

  @UiThread
  public SavePathActivity_ViewBinding(SavePathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavePathActivity_ViewBinding(final SavePathActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // The path text is both a field and a click target, so the same view is cast into tvSavePath
    // and kept in view2131297858 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_save_path, "field 'tvSavePath' and method 'changeSavePath'");
    target.tvSavePath = Utils.castView(view, R.id.tv_save_path, "field 'tvSavePath'", TextView.class);
    view2131297858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSavePath();
      }
    });
    // The local view variable is reused for the arrow, and its own field keeps it so that unbind
    // can reach it.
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
    SavePathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvSavePath = null;

    // Each stored view loses its listener, so the views stop holding the listener that points at
    // the activity.
    view2131297858.setOnClickListener(null);
    view2131297858 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
