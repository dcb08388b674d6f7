/*
 * Connects PersonalActivity's layout to its view fields and click handling under ButterKnife's
 * Unbinder contract. The constructor looks up each view by id inside the source view, checks it
 * against the field's declared type and stores it on the target. Views that react to taps also get
 * a DebouncingOnClickListener that forwards to target.onClick, and each such view is kept in a
 * private field here so the listener can be detached later. unbind() must follow construction and
 * may run only once: it nulls the target's fields, removes every listener this class attached and
 * drops the kept views.
 */
package cc.qzone.ui.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.CopyTextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled; set by the constructor and cleared first thing in unbind(), where null
   * means the bindings were already released.
   */
  private PersonalActivity target;

  /**
   * Each view given a click listener is held in its own field, named as it stands, only so
   * unbind() can remove that listener again.
   */
  private View view2131296895;

  private View view2131296896;

  private View view2131296730;

  private View view2131296731;

  private View view2131296726;

  private View view2131296727;

  private View view2131296729;

  private View view2131296893;

  private View view2131296754;

  private View view2131297992;

  private View view2131297991;

  private View view2131297996;

  private View view2131297995;

  /**
   * Searches the whole window starting from its decor view, so the activity's layout must already
   * be set or the required lookups throw.
   */
  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequired call throws if the id is absent from source, and the quoted text
   * naming the field or method ends up in that error message, so a layout missing any of these ids
   * fails here rather than at first use.
   */
  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.img_personal_bg, "field 'ivBg'", ImageView.class);
    // For a view that is both a field and a click target, the view is found once, castView checks
    // its type for the field, and that same instance is stored and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar' and method 'onClick'");
    target.ivUserAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    view2131296895 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a quick double tap does not reach onClick twice; p0 is the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserNameHead = Utils.findRequiredViewAsType(source, R.id.tv_user_name_head, "field 'tvUserNameHead'", TextView.class);
    // No type is requested for usertagData, userIdData and userMoreData, so they stay plain View
    // and no cast check is made.
    target.usertagData = Utils.findRequiredView(source, R.id.ll_user_tag_info, "field 'usertagData'");
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_lv, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'ivVip' and method 'onClick'");
    target.ivVip = Utils.castView(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
    target.userIdData = Utils.findRequiredView(source, R.id.ll_user_id, "field 'userIdData'");
    // The view under tv_qzone_id must be a CopyTextView or castView throws, since the field is
    // declared with that type.
    target.tvQzoneId = Utils.findRequiredViewAsType(source, R.id.tv_qzone_id, "field 'tvQzoneId'", CopyTextView.class);
    target.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    target.userMoreData = Utils.findRequiredView(source, R.id.ll_user_more_data, "field 'userMoreData'");
    target.tvUserFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_user_follow_count, "field 'tvUserFollowCount'", TextView.class);
    target.tvUserFansCount = Utils.findRequiredViewAsType(source, R.id.tv_user_fans_count, "field 'tvUserFansCount'", TextView.class);
    target.tvUserVisitorMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_user_visitors_msg_count, "field 'tvUserVisitorMsgCount'", TextView.class);
    target.tvUserVisitorCount = Utils.findRequiredViewAsType(source, R.id.tv_user_visitor_count, "field 'tvUserVisitorCount'", TextView.class);
    target.tvpartnerCount = Utils.findRequiredViewAsType(source, R.id.tv_partner_count, "field 'tvpartnerCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_more, "field 'icMore' and method 'onClick'");
    target.icMore = Utils.castView(view, R.id.ic_more, "field 'icMore'", ImageView.class);
    view2131296730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_msg, "field 'icMsg' and method 'onClick'");
    target.icMsg = Utils.castView(view, R.id.ic_msg, "field 'icMsg'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_follow_status, "field 'icFollowStatus' and method 'onClick'");
    target.icFollowStatus = Utils.castView(view, R.id.ic_follow_status, "field 'icFollowStatus'", ImageView.class);
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_follow_status2, "field 'icFollowStatus2' and method 'onClick'");
    target.icFollowStatus2 = Utils.castView(view, R.id.ic_follow_status2, "field 'icFollowStatus2'", ImageView.class);
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_like, "field 'ivLike' and method 'onClick'");
    target.ivLike = Utils.castView(view, R.id.ic_like, "field 'ivLike'", ImageView.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // partnerView is another untyped container, while rvPartner must be a RecyclerView.
    target.partnerView = Utils.findRequiredView(source, R.id.ll_partner_view, "field 'partnerView'");
    target.rvPartner = Utils.findRequiredViewAsType(source, R.id.rv_partner, "field 'rvPartner'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onClick'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivDialogLoading = Utils.findRequiredViewAsType(source, R.id.iv_dialog_loading, "field 'ivDialogLoading'", ImageView.class);
    target.llFeedTagName = Utils.findRequiredViewAsType(source, R.id.ll_feed_name_head, "field 'llFeedTagName'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.coverGroup = Utils.findRequiredViewAsType(source, R.id.cover_group, "field 'coverGroup'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    // img_back and the four user_* rows below are bound for clicks only: no field on the target
    // receives them, so the private fields here are their only references in this class.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_follow_view, "method 'onClick'");
    view2131297992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_fans_view, "method 'onClick'");
    view2131297991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_visitors_msg_view, "method 'onClick'");
    view2131297996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_visitor_view, "method 'onClick'");
    view2131297995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws, so the listener removal below never runs
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity drop its references to the layout once unbound;
    // code in the activity that touches these fields afterwards would see null.
    target.ivBg = null;
    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserNameHead = null;
    target.usertagData = null;
    target.tvLevel = null;
    target.ivVip = null;
    target.ivTag = null;
    target.tvLikeCount = null;
    target.userIdData = null;
    target.tvQzoneId = null;
    target.tvUserSign = null;
    target.userMoreData = null;
    target.tvUserFollowCount = null;
    target.tvUserFansCount = null;
    target.tvUserVisitorMsgCount = null;
    target.tvUserVisitorCount = null;
    target.tvpartnerCount = null;
    target.icMore = null;
    target.icMsg = null;
    target.icFollowStatus = null;
    target.icFollowStatus2 = null;
    target.ivLike = null;
    target.partnerView = null;
    target.rvPartner = null;
    target.ivToTop = null;
    target.ivDialogLoading = null;
    target.llFeedTagName = null;
    target.refreshLayout = null;
    target.coverGroup = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBar = null;

    // Each listener is removed before its view is dropped; the anonymous listeners capture target,
    // so this stops the views from keeping the activity reachable.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296730.setOnClickListener(null);
    view2131296730 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131297992.setOnClickListener(null);
    view2131297992 = null;
    view2131297991.setOnClickListener(null);
    view2131297991 = null;
    view2131297996.setOnClickListener(null);
    view2131297996 = null;
    view2131297995.setOnClickListener(null);
    view2131297995 = null;
  }
}
