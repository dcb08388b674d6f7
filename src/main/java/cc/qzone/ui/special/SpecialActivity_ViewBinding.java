/*
 * Wires SpecialActivity to its layout. The constructor looks up the tab strip, pager and back
 * button in the source view, routes back-button clicks to back(), and reads the tab margin in
 * pixels. unbind reverses this once, clearing the view fields and the click listener so the views
 * no longer reach the activity.
 */
package cc.qzone.ui.special;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  private View view2131296754;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_ViewBinding(final SpecialActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so a layout
    // without these views fails here rather than later.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so back()
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });

    Context context = source.getContext();
    target.tabMargin = context.getResources().getDimensionPixelSize(R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
