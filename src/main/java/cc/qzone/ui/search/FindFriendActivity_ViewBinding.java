/*
 * Binds FindFriendActivity's views from a view tree and routes clicks on the back icon and the
 * bt_next view to the activity's onClick. The constructor looks up each view once and writes it
 * into the activity's field; the two clickable views are also kept here so unbind can remove their
 * listeners. unbind clears all ten fields and both listeners, and throws if called a second time.
 */
package cc.qzone.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundLinearLayout;

public class FindFriendActivity_ViewBinding implements Unbinder {
  private FindFriendActivity target;

  private View view2131296754;

  private View view2131296393;

  @UiThread
  public FindFriendActivity_ViewBinding(FindFriendActivity target) {
    // With no source given, the activity's window decor view is the root, so every id is searched
    // in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindFriendActivity_ViewBinding(final FindFriendActivity target, View source) {
    this.target = target;

    View view;
    // llAction and llSearch are taken as plain View without a class check, unlike the typed
    // lookups, which throw when the class does not match.
    target.llAction = Utils.findRequiredView(source, R.id.ll_action, "field 'llAction'");
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The bt_next id fills btCancel, and its click reaches onClick, where the view id, not the
    // field name, picks the branch.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btCancel' and method 'onClick'");
    target.btCancel = Utils.castView(view, R.id.bt_next, "field 'btCancel'", TextView.class);
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllSearch = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rllSearch'", RoundLinearLayout.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvFriend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a repeat call hit the null check and throw.
    this.target = null;

    target.llAction = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.llSearch = null;
    target.etSearch = null;
    target.imgClose = null;
    target.btCancel = null;
    target.rllSearch = null;
    target.rvFriend = null;

    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
