/*
 * Binds the contact screen's title, tab strip, pager and search icon, and wires both the back and
 * search clicks to the activity's single onClick, which tells them apart by view id. Each lookup
 * throws if its view is missing from the source. unbind clears the fields and detaches both
 * listeners, and a second call throws.
 */
package cc.qzone.ui.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class MsgContactListActivity_ViewBinding implements Unbinder {
  private MsgContactListActivity target;

  private View view2131296790;

  private View view2131296754;

  /**
   * Uses the decor view, so lookups search the whole window.
   */
  @UiThread public MsgContactListActivity_ViewBinding(MsgContactListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MsgContactListActivity_ViewBinding(final MsgContactListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // img_more is both a bound field and a click target; castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.img_more, "field 'ivMore'", ImageView.class);
    // Kept so unbind can remove this listener.
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    MsgContactListActivity target = this.target;
    // Guards against a second unbind, which would otherwise act on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabStrip = null;
    target.viewPager = null;
    target.ivMore = null;

    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
