/*
 * Connects HomeTabFragment to its view tree in the Butter Knife style. It stores the tab strip,
 * pager and both icons in the fragment's fields, sends clicks on either icon through debouncing
 * listeners to onViewClicked, and reads tabMargin from a dimension resource. unbind clears the
 * view fields and detaches both listeners, and a second call throws IllegalStateException.
 */
package cc.qzone.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.tableLayout.DachshundTabLayout;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  private View viewSearch;

  private View viewUpload;

  /**
   * source is the root the caller passes in; every lookup below searches under it and fails if a
   * required view is missing.
   */
  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", DachshundTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // getDimensionPixelSize turns the dimension into a whole pixel count, which setupTabs later
    // passes to setChildMargin.
    target.tabMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tabMargin is a plain int, so it is left as is and only the view references are cleared.
    target.tabStrip = null;
    target.viewPager = null;
    target.imgSearch = null;
    target.imgUpload = null;

    // Detaching the listeners drops the icons' references back to the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
