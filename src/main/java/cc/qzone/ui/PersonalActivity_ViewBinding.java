/*
 * Connects PersonalActivity's header, tabs and buttons to its fields and handlers. The constructor
 * finds each view in source by id, stores it in the activity's field, and gives each clickable
 * view a listener that forwards to the activity. For each clickable view it also keeps a private
 * reference. unbind reverses all of this in one pass: it drops the target, nulls every activity
 * field, then detaches and forgets each stored listener view. The private view fields let unbind
 * reach views that have no activity field at all, namely img_back and img_info.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tellelix.view.status.StatusView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Binds PersonalActivity's views and handlers. Both back buttons run back(View) and then back();
 * the header's buttons go to onClick and a long press on img_info to showCopyIDDialog.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call and throws.
   */
  private PersonalActivity target;

  /**
   * This field and the ones below each hold a view that got a listener, so unbind can remove it;
   * they stay non-null until unbind runs.
   */
  private View viewImgSetting;

  private View viewCivPortrait;

  private View viewAppBar;

  private View viewRtvFocus;

  private View viewRtvMsg;

  private View viewTvFollow;

  private View viewTvFan;

  private View viewTvVisitor;

  private View viewTvLeaveMsg;

  private View viewRtvLike;

  private View viewRtvMore;

  private View viewTvSource;

  private View viewTvPost;

  private View viewTvSecret;

  private View viewImgVipIdentify;

  /**
   * img_back has no activity field, so this is the only reference to it that unbind can use.
   */
  private View viewImgBack;

  private View viewImgBack2;

  /**
   * Holds img_info, whose listener is a long-click one, so unbind clears it with
   * setOnLongClickListener instead of setOnClickListener.
   */
  private View viewImgInfo;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Binds against the window's decor view, so every id looked up below only needs to be
    // somewhere in the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView on the next line
    // throws if the view is not an AppBarLayout. Either way a layout mismatch fails here and not
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.appBar, "field 'appBar' and method 'onClick'");
    target.appBar = Utils.castView(view, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // Stored before the listener is set so unbind can detach it later.
    viewAppBar = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until the main thread runs
    // the re-enable posted by the previous click. Two quick taps, even on two different header
    // buttons, trigger only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable header view shares onClick, which receives the clicked view, so the
        // activity must branch on it to tell these buttons apart.
        target.onClick(p0);
      }
    });
    target.civPortrait2 = Utils.findRequiredViewAsType(source, R.id.civ_portrait2, "field 'civPortrait2'", CircleImageView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tvName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back2, "field 'imgBack2' and methods 'back' and 'back'");
    target.imgBack2 = Utils.castView(view, R.id.img_back2, "field 'imgBack2'", ImageView.class);
    viewImgBack2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Two methods are bound to the same click and run one after the other: the View overload
        // first, then back(). Whatever back(View) does has therefore happened before back() runs.
        target.back(p0);
        target.back();
      }
    });
    // The field name differs from the id cl_head; the id is what must exist in the layout.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_head, "field 'constraintLayout'", ConstraintLayout.class);
    target.imgPersonalBg = Utils.findRequiredViewAsType(source, R.id.img_personal_bg, "field 'imgPersonalBg'", ImageView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onClick'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_portrait, "field 'civPortrait' and method 'onClick'");
    // Typed as ImageView, so any ImageView subclass in the layout passes the cast check.
    target.civPortrait = Utils.castView(view, R.id.civ_portrait, "field 'civPortrait'", ImageView.class);
    viewCivPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_vip_identify, "field 'imgVipIdentify' and method 'onClick'");
    target.imgVipIdentify = Utils.castView(view, R.id.img_vip_identify, "field 'imgVipIdentify'", ImageView.class);
    viewImgVipIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_focus, "field 'rtvFocus' and method 'onClick'");
    target.rtvFocus = Utils.castView(view, R.id.rtv_focus, "field 'rtvFocus'", RoundTextView.class);
    viewRtvFocus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_msg, "field 'rtvMsg' and method 'onClick'");
    target.rtvMsg = Utils.castView(view, R.id.rtv_msg, "field 'rtvMsg'", RoundTextView.class);
    viewRtvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View without a cast, so ll_fixed may be any view type.
    target.fiexView = Utils.findRequiredView(source, R.id.ll_fixed, "field 'fiexView'");
    target.tvLv = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLv'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flowLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_source, "field 'tvSource' and method 'onClick'");
    target.tvSource = Utils.castView(view, R.id.tv_source, "field 'tvSource'", TextView.class);
    viewTvSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = Utils.castView(view, R.id.tv_post, "field 'tvPost'", TextView.class);
    viewTvPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret, "field 'tvSecret' and method 'onClick'");
    target.tvSecret = Utils.castView(view, R.id.tv_secret, "field 'tvSecret'", TextView.class);
    viewTvSecret = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tv_diamonds, "field 'tvDiamonds'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.statusBar2 = Utils.findRequiredViewAsType(source, R.id.status_bar2, "field 'statusBar2'", StatusView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan, "field 'tvFan' and method 'onClick'");
    target.tvFan = Utils.castView(view, R.id.tv_fan, "field 'tvFan'", TextView.class);
    viewTvFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor' and method 'onClick'");
    target.tvVisitor = Utils.castView(view, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    viewTvVisitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leave_msg, "field 'tvLeaveMsg' and method 'onClick'");
    target.tvLeaveMsg = Utils.castView(view, R.id.tv_leave_msg, "field 'tvLeaveMsg'", TextView.class);
    viewTvLeaveMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_more, "field 'rtvMore' and method 'onClick'");
    target.rtvMore = Utils.castView(view, R.id.rtv_more, "field 'rtvMore'", RoundTextView.class);
    viewRtvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_like, "field 'rtvLike' and method 'onClick'");
    target.rtvLike = Utils.castView(view, R.id.rtv_like, "field 'rtvLike'", RoundTextView.class);
    viewRtvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without handlers get no private reference here; unbind only nulls their activity
    // fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // img_back gets only click handlers and no activity field, so after binding it is reachable
    // only through viewImgBack.
    view = Utils.findRequiredView(source, R.id.img_back, "methods 'back' and 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_info, "method 'showCopyIDDialog'");
    viewImgInfo = view;
    // A plain long-click listener, not debounced. The boolean from showCopyIDDialog tells Android
    // whether the press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showCopyIDDialog(p0);
      }
    });
  }

  /**
   * Must be called once only: a second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding spent and drops its reference to the activity.
    this.target = null;

    // Nulls every activity field the constructor set. Activity code that reads these views after
    // unbind gets null.
    target.appBar = null;
    target.civPortrait2 = null;
    target.tvName2 = null;
    target.imgBack2 = null;
    target.constraintLayout = null;
    target.imgPersonalBg = null;
    target.statusBar = null;
    target.imgSetting = null;
    target.civPortrait = null;
    target.tvName = null;
    target.imgVipIdentify = null;
    target.tvSign = null;
    target.rtvFocus = null;
    target.rtvMsg = null;
    target.fiexView = null;
    target.tvLv = null;
    target.flowLayout = null;
    target.tvSource = null;
    target.tvPost = null;
    target.tvSecret = null;
    target.tvDiamonds = null;
    target.tvGold = null;
    target.tvLabel = null;
    target.statusBar2 = null;
    target.tvFollow = null;
    target.tvFan = null;
    target.tvVisitor = null;
    target.tvLeaveMsg = null;
    target.rtvMore = null;
    target.rtvLike = null;
    target.refreshLayout = null;
    target.viewPager = null;

    // Each listener captured the final target, so removing it stops the view tree from holding the
    // activity through this binding. The null on the next line releases the view itself.
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewCivPortrait.setOnClickListener(null);
    viewCivPortrait = null;
    viewAppBar.setOnClickListener(null);
    viewAppBar = null;
    viewRtvFocus.setOnClickListener(null);
    viewRtvFocus = null;
    viewRtvMsg.setOnClickListener(null);
    viewRtvMsg = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvFan.setOnClickListener(null);
    viewTvFan = null;
    viewTvVisitor.setOnClickListener(null);
    viewTvVisitor = null;
    viewTvLeaveMsg.setOnClickListener(null);
    viewTvLeaveMsg = null;
    viewRtvLike.setOnClickListener(null);
    viewRtvLike = null;
    viewRtvMore.setOnClickListener(null);
    viewRtvMore = null;
    viewTvSource.setOnClickListener(null);
    viewTvSource = null;
    viewTvPost.setOnClickListener(null);
    viewTvPost = null;
    viewTvSecret.setOnClickListener(null);
    viewTvSecret = null;
    viewImgVipIdentify.setOnClickListener(null);
    viewImgVipIdentify = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgBack2.setOnClickListener(null);
    viewImgBack2 = null;
    // img_info only ever had a long-click listener, so that is the one removed here.
    viewImgInfo.setOnLongClickListener(null);
    viewImgInfo = null;
  }
}
