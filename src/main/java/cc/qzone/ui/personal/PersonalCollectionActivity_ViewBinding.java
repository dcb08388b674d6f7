/*
 * Butter Knife binding for the collection activity. It finds the title, tab strip and pager, and
 * routes taps on the back image to goBack. A missing required view throws during construction.
 * unbind clears the fields and the listener and may run only once.
 */
package cc.qzone.ui.personal;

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

public class PersonalCollectionActivity_ViewBinding implements Unbinder {
  private PersonalCollectionActivity target;

  private View view2131296754;

  /**
   * Activities bind against the window's decor view, so every view in the content layout can be
   * found.
   */
  @UiThread
  public PersonalCollectionActivity_ViewBinding(PersonalCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCollectionActivity_ViewBinding(final PersonalCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back image is looked up only for its click, and no field stores it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'goBack'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first marks the binding as released, and a second call throws.
    PersonalCollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // The listener is removed so the view no longer calls into the released activity.
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
