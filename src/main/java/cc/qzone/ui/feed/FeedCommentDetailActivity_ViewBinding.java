/*
 * Connects a FeedCommentDetailActivity to its layout by finding nine views by ID and storing them
 * in the activity's fields. It also sends clicks on five views to the activity's single onClick
 * method. The views are looked up from the given source view, or from the window's decor view when
 * the one-argument constructor is used. Each clickable view is also kept in a field here so that
 * unbind can later remove its listener. unbind then clears the activity's fields and those
 * listeners, and it can run only once per binding object.
 */
package cc.qzone.ui.feed;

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
import cc.qzone.view.MentionEditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedCommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private FeedCommentDetailActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the next four fields do the same
   * for the other clickable views.
   */
  private View view2131296387;

  private View view2131296389;

  private View view2131296395;

  private View view2131296754;

  private View view2131296790;

  @UiThread
  public FeedCommentDetailActivity_ViewBinding(FeedCommentDetailActivity target) {
    // The decor view spans the whole window, so this must run after the activity's layout is set;
    // otherwise the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedCommentDetailActivity_ViewBinding(final FeedCommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of another class makes the lookup throw; the quoted text only names
    // the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
    target.rvCommentImg = Utils.findRequiredViewAsType(source, R.id.rv_comment_img, "field 'rvCommentImg'", RecyclerView.class);
    // A view that is both a field and a click target is found once, then cast for the field,
    // stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.bt_add_img, "field 'imgSelectPic' and method 'onClick'");
    target.imgSelectPic = Utils.castView(view, R.id.bt_add_img, "field 'imgSelectPic'", ImageView.class);
    view2131296387 = view;
    // The debouncing listener ignores taps that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so that method has to tell the views apart by
        // their IDs.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_at, "field 'btAt' and method 'onClick'");
    target.btAt = Utils.castView(view, R.id.bt_at, "field 'btAt'", ImageView.class);
    view2131296389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'onClick'");
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClick'");
    view2131296790 = view;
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
    FeedCommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before anything is cleared, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.userAvatar = null;
    target.etComment = null;
    target.rvCommentImg = null;
    target.imgSelectPic = null;
    target.btAt = null;
    target.btSend = null;

    // Each listener captures the activity, so removing it drops the view's reference back to the
    // activity.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
  }
}
