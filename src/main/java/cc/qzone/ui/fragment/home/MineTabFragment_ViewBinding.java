/*
 * Connects MineTabFragment's view fields and its onClick method to the inflated layout. The
 * constructor looks up each required view by id under source and casts it into the matching
 * fragment field. It keeps every clickable view in a field of its own and gives each one a
 * DebouncingOnClickListener that forwards to target.onClick. unbind undoes this by clearing the
 * fragment's fields and detaching every listener; it works once per binding, and a second call
 * throws IllegalStateException.
 */
package cc.qzone.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineTabFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private MineTabFragment target;

  /**
   * Each of these ten fields holds one clickable view, so unbind can still reach it and remove its
   * listener after the fragment's own fields are cleared.
   */
  private View view2131296451;

  private View view2131297658;

  private View view2131297695;

  private View view2131297723;

  private View view2131297757;

  private View view2131297801;

  private View view2131297869;

  private View view2131297883;

  private View view2131297887;

  private View view2131297997;

  @UiThread
  public MineTabFragment_ViewBinding(MineTabFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent from source; castView does the same when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view2131297695 = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_portrait, "field 'civPortrait' and method 'onClick'");
    target.civPortrait = Utils.castView(view, R.id.civ_portrait, "field 'civPortrait'", CircleImageView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131297801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel' and method 'onClick'");
    target.tvLabel = Utils.castView(view, R.id.tv_label, "field 'tvLabel'", TextView.class);
    view2131297757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v1, "field 'v1' and method 'onClick'");
    // v1 is declared as a plain View, so it is assigned without a cast.
    target.v1 = view;
    view2131297997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvLv is only looked up and typed; it gets no click listener.
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    // From here on, the views are bound for clicks only and have no fragment field, so this
    // binding holds the only stored reference to each of them.
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
    view2131297658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClick'");
    view2131297887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view2131297723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
    view2131297869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTabFragment target = this.target;
    // Guards against unbinding twice; this.target is cleared right after, so the check trips on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be released while the fragment
    // object itself lives on.
    target.tvDownload = null;
    target.civPortrait = null;
    target.tvName = null;
    target.tvLabel = null;
    target.v1 = null;
    target.tvLv = null;

    // Each listener is removed before its reference is dropped, so the old views can no longer
    // call back into the fragment.
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
    view2131297801.setOnClickListener(null);
    view2131297801 = null;
    view2131297757.setOnClickListener(null);
    view2131297757 = null;
    view2131297997.setOnClickListener(null);
    view2131297997 = null;
    view2131297658.setOnClickListener(null);
    view2131297658 = null;
    view2131297887.setOnClickListener(null);
    view2131297887 = null;
    view2131297723.setOnClickListener(null);
    view2131297723 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131297869.setOnClickListener(null);
    view2131297869 = null;
  }
}
