/*
 * Binds HomeTabFragment's views from the given root view. It sets the tab layout and pager, wires
 * both image buttons to onViewClicked through debouncing listeners, and reads tab_margin as
 * pixels. unbind clears those fields and listeners and throws if it is called twice.
 */
package cc.qzone.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeTabFragment_ViewBinding implements Unbinder {
  private HomeTabFragment target;

  private View imgSearchView;

  private View imgUploadView;

  @UiThread
  public HomeTabFragment_ViewBinding(final HomeTabFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired calls throw if the view is missing or is not of the expected
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    // Kept so unbind can detach the listener later.
    imgSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    imgUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to a whole pixel count for the current display.
    target.tabMargin = res.getDimensionPixelSize(R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabFragment target = this.target;
    // target is nulled right after this check, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgSearch = null;
    target.imgUpload = null;

    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    imgUploadView.setOnClickListener(null);
    imgUploadView = null;
  }
}
