/*
 * Binds ContactListActivity's tab strip and pager fields and its back click handler to views found
 * by id, and clears them in unbind. The one-argument constructor uses the activity's decor view as
 * the source.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.NavigationTabStrip;

public class ContactListActivity_ViewBinding implements Unbinder {
  private ContactListActivity target;

  private View backView;

  @UiThread
  public ContactListActivity_ViewBinding(ContactListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
    this.target = target;

    View view;
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.tabStrip, "field 'tabStrip'", NavigationTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back view is not kept on the activity; this class holds it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListActivity target = this.target;
    // unbind may run only once; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabStrip = null;
    target.viewPager = null;

    // Removing the listener drops the view's reference to the activity held through the anonymous
    // class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
