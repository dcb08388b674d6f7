/*
 * Binds the seven annotated view fields of ChangeAccountActivity and sends taps on the back,
 * manage, logout and add-account views to its single onClick(View), which switches on the view id.
 * Each clickable view is found once, cast into its field and kept, so unbind can remove its
 * debouncing listener. The one-argument constructor binds from the window's decor view. unbind
 * nulls every field and works only once.
 */
package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the bindings as cleared.
   */
  private ChangeAccountActivity target;

  /**
   * This and the next three fields keep the clickable views in binding order (back, manage,
   * logout, add-account), so unbind can remove their listeners.
   */
  private View view2131296754;

  private View view2131297807;

  private View view2131297770;

  private View view2131297638;

  @UiThread
  public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeAccountActivity_ViewBinding(final ChangeAccountActivity target, View source) {
    this.target = target;

    View view;
    // The same found view is both the typed field and the click source. The description string
    // goes into the error thrown when the id is missing or castView finds the wrong type.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.img_back, "field 'ivBack'", ImageView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed along because onClick picks its action by that view's id.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAllAccount = Utils.findRequiredViewAsType(source, R.id.rv_all_account, "field 'rvAllAccount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogOut' and method 'onClick'");
    target.tvLogOut = Utils.castView(view, R.id.tv_logout, "field 'tvLogOut'", TextView.class);
    view2131297770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_manager_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_account, "field 'tvAddCount' and method 'onClick'");
    target.tvAddCount = Utils.castView(view, R.id.tv_add_account, "field 'tvAddCount'", TextView.class);
    view2131297638 = view;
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
    ChangeAccountActivity target = this.target;
    // A second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.rvAllAccount = null;
    target.tvLogOut = null;
    target.tvTip = null;
    target.tvAddCount = null;

    // Removing the listeners stops the views from calling into the activity after its fields are
    // cleared.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297770.setOnClickListener(null);
    view2131297770 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
  }
}
