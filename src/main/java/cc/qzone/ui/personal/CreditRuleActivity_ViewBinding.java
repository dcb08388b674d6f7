/*
 * Connects CreditRuleActivity to its layout. The constructor finds the title TextView and the back
 * view inside the source view, stores the title on the activity, and sends back-view clicks
 * through a DebouncingOnClickListener to target.back. unbind undoes this once, clearing the field
 * and the listener.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class CreditRuleActivity_ViewBinding implements Unbinder {
  private CreditRuleActivity target;

  private View view2131296419;

  @UiThread
  public CreditRuleActivity_ViewBinding(CreditRuleActivity target) {
    // When no source view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditRuleActivity_ViewBinding(final CreditRuleActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditRuleActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;

    // Removing the listener stops the back view from calling into a finished activity.
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
