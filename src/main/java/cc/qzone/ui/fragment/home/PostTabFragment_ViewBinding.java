/*
 * Connects PostTabFragment's view fields and its onViewClicked handler to the inflated layout, and
 * reads the tab_margin dimension into tabMargin. The search and upload images are kept in this
 * binding's two view fields, each with a DebouncingOnClickListener that forwards to onViewClicked.
 * unbind clears the fragment's view fields and removes both listeners; it works once, and a second
 * call throws IllegalStateException.
 */
package cc.qzone.ui.fragment.home;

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

public class PostTabFragment_ViewBinding implements Unbinder {
  private PostTabFragment target;

  private View view2131296796;

  private View view2131296803;

  @UiThread
  public PostTabFragment_ViewBinding(PostTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'onViewClicked'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rootView is assigned as a plain View, with no type check.
    target.rootView = Utils.findRequiredView(source, R.id.cl_container, "field 'rootView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts to whole pixels, rounding, and turns any nonzero size into at
    // least 1 pixel. For example, 12dp at a density of 2.0 gives 24.
    target.tabMargin = res.getDimensionPixelSize(R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tabMargin is left as it is, since it is a plain int and holds no reference to the view tree.
    target.tabStrip = null;
    target.viewPager = null;
    target.imgSearch = null;
    target.imgUpload = null;
    target.rootView = null;

    // Both listeners are removed so the old images no longer call onViewClicked on the fragment.
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
  }
}
