/*
 * Butter Knife binding for the profile card fragment. The constructor looks up each required view
 * in the given root, assigns it to the fragment's fields, and wires the level label's click to
 * userLevelClicked. unbind reverses this by nulling the fields and detaching the listener.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

public class PersonalCardTableFragment_ViewBinding implements Unbinder {
  private PersonalCardTableFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view2131297934;

  @UiThread
  public PersonalCardTableFragment_ViewBinding(final PersonalCardTableFragment target, View source) {
    this.target = target;

    View view;
    target.tvRegTime = Utils.findRequiredViewAsType(source, R.id.tv_user_reg_time, "field 'tvRegTime'", TextView.class);
    target.tvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_gold_count, "field 'tvGoldCount'", TextView.class);
    target.tvDiamondCount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_count, "field 'tvDiamondCount'", TextView.class);
    target.rvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.rv_personal_info, "field 'rvPersonalInfo'", RecyclerView.class);
    target.tvlevalInfo = Utils.findRequiredViewAsType(source, R.id.tv_level_info, "field 'tvlevalInfo'", TextView.class);
    target.levelProgress = Utils.findRequiredViewAsType(source, R.id.level_progressBar, "field 'levelProgress'", ProgressBar.class);
    // One lookup serves both the tvUserLevel field and the click handler. The description string
    // names both in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel' and method 'userLevelClicked'");
    target.tvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    view2131297934 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens the level page
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userLevelClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCardTableFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRegTime = null;
    target.tvGoldCount = null;
    target.tvDiamondCount = null;
    target.rvPersonalInfo = null;
    target.tvlevalInfo = null;
    target.levelProgress = null;
    target.tvUserLevel = null;

    view2131297934.setOnClickListener(null);
    view2131297934 = null;
  }
}
