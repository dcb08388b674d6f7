/*
 * Binds RecommendFeedTagActivity's recyclerView and tvNext to views under a root view and routes
 * debounced clicks on tv_next and tv_refresh to its onClick. unbind clears the fields and both
 * listeners, and throws if called again. tv_refresh has no field in the activity, so it is held
 * only here for unbind.
 */
package cc.qzone.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class RecommendFeedTagActivity_ViewBinding implements Unbinder {
  private RecommendFeedTagActivity target;

  private View view2131297807;

  private View view2131297846;

  @UiThread
  public RecommendFeedTagActivity_ViewBinding(RecommendFeedTagActivity target) {
    // The decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendFeedTagActivity_ViewBinding(final RecommendFeedTagActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if the id is missing or its view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    view2131297846 = view;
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
    RecommendFeedTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNext = null;

    // Removing the listeners stops the views from calling onClick on an activity that has been
    // unbound.
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297846.setOnClickListener(null);
    view2131297846 = null;
  }
}
