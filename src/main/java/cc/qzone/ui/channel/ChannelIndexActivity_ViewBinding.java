/*
 * Connects ChannelIndexActivity to its layout. It fills the title, tab and pager fields and the
 * tab margin from the given root view, and routes clicks on the back image to target.back. unbind
 * clears these references again.
 */
package cc.qzone.ui.channel;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class ChannelIndexActivity_ViewBinding implements Unbinder {
  private ChannelIndexActivity target;

  private View view2131296754;

  @UiThread
  public ChannelIndexActivity_ViewBinding(ChannelIndexActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelIndexActivity_ViewBinding(final ChannelIndexActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails straight away if the id is missing or the view has a different
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131296754 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    Context context = source.getContext();
    // The dimension is converted to whole pixels for the current screen density.
    target.tabMargin = context.getResources().getDimensionPixelSize(
        R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelIndexActivity target = this.target;
    // Unbinding a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
