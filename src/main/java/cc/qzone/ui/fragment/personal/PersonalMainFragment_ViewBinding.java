/*
 * Connects PersonalMainFragment's fields to the views in its layout and to a dimension resource,
 * and clears them again in unbind. The constructor looks each view up by id and fails if a
 * required one is missing or of the wrong type. It then reads tab_margin as a pixel size.
 */
package cc.qzone.ui.fragment.personal;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonalMainFragment_ViewBinding implements Unbinder {
  private PersonalMainFragment target;

  @UiThread
  public PersonalMainFragment_ViewBinding(PersonalMainFragment target, View source) {
    this.target = target;

    // A missing id throws an error naming the quoted field, so a layout without one of these views
    // fails here at bind time.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.containerView = Utils.findRequiredView(source, R.id.ll_container, "field 'containerView'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns the dimension into a whole number of pixels.
    target.tabMargin = res.getDimensionPixelSize(R.dimen.tab_margin);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMainFragment target = this.target;
    // unbind works only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tabMargin is a plain int and stays as it is; only the view fields are cleared.
    target.tabStrip = null;
    target.viewPager = null;
    target.containerView = null;
  }
}
