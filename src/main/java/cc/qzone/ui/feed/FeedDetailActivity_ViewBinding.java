/*
 * Connects a FeedDetailActivity to its layout by finding nine views and assigning them to its
 * fields. Clicks on five of those views are all routed to the activity's onClick. The lookup root
 * is either the supplied view or the window's decor view. The clickable views are remembered here
 * because unbind must later strip their listeners after nulling the activity's fields. A binding
 * object can be unbound once; a second call throws.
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

public class FeedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to refuse clearing the same bindings
   * twice.
   */
  private FeedDetailActivity target;

  /**
   * Stored for unbind, which uses it to remove the listener; the other four view fields below
   * exist for the same reason.
   */
  private View view2131296387;

  private View view2131296389;

  private View view2131296395;

  private View view2131296754;

  private View view2131296790;

  @UiThread
  public FeedDetailActivity_ViewBinding(FeedDetailActivity target) {
    // Because the search starts at the decor view, the activity's content must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedDetailActivity_ViewBinding(final FeedDetailActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the ID is absent or the view is not of the stated class; the text
    // argument only labels the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
    target.rvCommentImg = Utils.findRequiredViewAsType(source, R.id.rv_comment_img, "field 'rvCommentImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_add_img, "field 'imgSelectPic' and method 'onClick'");
    target.imgSelectPic = Utils.castView(view, R.id.bt_add_img, "field 'imgSelectPic'", ImageView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The bt_send view is stored in the activity's btComment field.
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btComment' and method 'onClick'");
    target.btComment = Utils.castView(view, R.id.bt_send, "field 'btComment'", TextView.class);
    view2131296395 = view;
    // Taps arriving before the main thread has finished with the previous tap are dropped, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the one onClick, which has to distinguish the views by ID.
        target.onClick(p0);
      }
    });
    // Back and more buttons only get listeners; the activity holds no field for them.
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
    FeedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any repeat call fail the null check above.
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.userAvatar = null;
    target.etComment = null;
    target.rvCommentImg = null;
    target.imgSelectPic = null;
    target.btAt = null;
    target.btComment = null;

    // The anonymous listeners hold the activity, so detaching them removes the views' references
    // back to it.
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
