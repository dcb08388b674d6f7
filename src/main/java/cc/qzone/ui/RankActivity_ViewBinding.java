/*
 * Resolves the title, tab strip, pager and right-bar text views of a RankActivity under a root
 * view, failing fast if an id is missing or has the wrong type. Clicks on the back arrow are
 * routed to back(View) through a debouncing listener. unbind clears the four fields and the
 * arrow's listener, and it throws if run a second time.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View view2131296754;

  @UiThread
  public RankActivity_ViewBinding(RankActivity target) {
    // The content view must already be set, because ids are searched under the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", TextView.class);
    // The arrow is stored only in view2131296754, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as back's argument.
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.imgBarRight = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
