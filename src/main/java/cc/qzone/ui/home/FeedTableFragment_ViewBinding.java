/*
 * Binds FeedTableFragment's fields to its layout views and sends clicks on img_back to the
 * fragment's onClick. unbind undoes both. The clicked view is also kept in its own field, so
 * unbind can still detach its listener after the fragment's fields have been cleared.
 */
package cc.qzone.ui.home;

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

public class FeedTableFragment_ViewBinding implements Unbinder {
  private FeedTableFragment target;

  private View ivAddView;

  @UiThread
  public FeedTableFragment_ViewBinding(final FeedTableFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.img_back, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_feed, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedTableFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.tvTitle = null;
    target.viewPager = null;

    // Detaching the listener stops clicks from reaching a fragment whose bound fields are already
    // cleared.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
