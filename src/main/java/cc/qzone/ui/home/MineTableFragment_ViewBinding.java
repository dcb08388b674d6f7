/*
 * Binds views from an inflated layout into fields of a MineTableFragment and sends clicks on seven
 * of them to its single OnClick handler. The constructor looks up each view by id in the source
 * view. It casts a view wherever the fragment field needs a typed reference, and keeps each
 * clickable view in a private field. unbind later uses those fields to detach the listeners,
 * clears the fragment's view fields, and may run only once per binding.
 */
package cc.qzone.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineTableFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null means the bindings were already cleared.
   */
  private MineTableFragment target;

  /**
   * These View fields exist only so unbind can remove the click listener from the same view later.
   */
  private View ivAvatarView;

  private View tvNameView;

  private View ivSeeDetailView;

  private View changeViewView;

  private View ivSettingView;

  private View llUserView;

  private View ivAddFriendView;

  @UiThread
  public MineTableFragment_ViewBinding(final MineTableFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'OnClick'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // debounced, so quick double taps reach OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All seven listeners call the same OnClick, so the handler must tell the views apart by
        // the clicked view's id.
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'OnClick'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    // These five views are bound as fields only, with no listener, so no View reference is kept
    // for unbind.
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'ivVip'", ImageView.class);
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.moreAvatar = Utils.findRequiredViewAsType(source, R.id.iv_more_avatar, "field 'moreAvatar'", CircleImageView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.grid, "field 'rvData'", RecyclerView.class);
    // Bound for clicks only. The fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_see_detail, "method 'OnClick'");
    ivSeeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_view, "method 'OnClick'");
    changeViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'OnClick'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'OnClick'");
    llUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_friend, "method 'OnClick'");
    ivAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineTableFragment target = this.target;
    // A second unbind call fails here instead of dereferencing already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.ivVip = null;
    target.tvLv = null;
    target.tvDesc = null;
    target.moreAvatar = null;
    target.rvData = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    ivSeeDetailView.setOnClickListener(null);
    ivSeeDetailView = null;
    changeViewView.setOnClickListener(null);
    changeViewView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    llUserView.setOnClickListener(null);
    llUserView = null;
    ivAddFriendView.setOnClickListener(null);
    ivAddFriendView = null;
  }
}
