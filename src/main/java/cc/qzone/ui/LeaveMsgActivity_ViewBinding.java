/*
 * Binds LeaveMsgActivity's six view fields by id and wires three click targets. The write icon and
 * the send button both call onViewClicked, and the back icon calls back. Each click goes through
 * ButterKnife's DebouncingOnClickListener, which suppresses rapid repeat clicks. The three clicked
 * views are kept in fields so that unbind can detach their listeners.
 */
package cc.qzone.ui;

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

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LeaveMsgActivity_ViewBinding implements Unbinder {
  private LeaveMsgActivity target;

  private View imgBarRightView;

  private View rtvSendView;

  private View imgBackView;

  @UiThread
  public LeaveMsgActivity_ViewBinding(LeaveMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMsgActivity_ViewBinding(final LeaveMsgActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    // findRequiredView and castView are split so that one lookup serves both the field and the
    // listener. The description string names both of them for the error message if the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.img_bar_right, "field 'imgBarRight' and method 'onViewClicked'");
    target.imgBarRight = Utils.castView(view, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    imgBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", MentionEditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_send, "field 'rtvSend' and method 'onViewClicked'");
    target.rtvSend = Utils.castView(view, R.id.rtv_send, "field 'rtvSend'", RoundTextView.class);
    rtvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_back has no field, only a click method, so the view is kept solely in imgBackView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.etComment = null;
    target.rtvSend = null;

    // Clearing the listeners stops the views from holding the activity through the listener
    // classes after unbind.
    imgBarRightView.setOnClickListener(null);
    imgBarRightView = null;
    rtvSendView.setOnClickListener(null);
    rtvSendView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
