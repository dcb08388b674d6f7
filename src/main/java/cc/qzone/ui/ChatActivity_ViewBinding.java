/*
 * Binds ChatActivity's annotated view fields and click handlers to views found by id, and undoes
 * the binding in unbind. The one-argument constructor uses the activity's decor view as the
 * source. The picture and send views both route to onViewClicked, and the back view routes to
 * back. Every lookup is required, so an id missing from the layout fails at bind time instead of
 * leaving a null field.
 */
package cc.qzone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import cn.jiguang.imui.messages.MessageList;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.tellelix.view.emojiRain.EmojiRainLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View imgSelectPicView;

  private View rtvSendView;

  private View imgBackView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.imgBarRight = Utils.findRequiredViewAsType(source, R.id.img_bar_right, "field 'imgBarRight'", ImageView.class);
    // This view is both a field and a click target, so it is found first and then cast. The
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.img_select_pic, "field 'imgSelectPic' and method 'onViewClicked'");
    target.imgSelectPic = Utils.castView(view, R.id.img_select_pic, "field 'imgSelectPic'", ImageView.class);
    imgSelectPicView = view;
    // The debouncing listener filters clicks that arrive in quick succession, so one tap does not
    // fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment2, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_send, "field 'rtvSend' and method 'onViewClicked'");
    target.rtvSend = Utils.castView(view, R.id.rtv_send, "field 'rtvSend'", RoundTextView.class);
    rtvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllBottom = Utils.findRequiredViewAsType(source, R.id.rll_bottom1, "field 'rllBottom'", RoundLinearLayout.class);
    target.messageList = Utils.findRequiredViewAsType(source, R.id.msg_list, "field 'messageList'", MessageList.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.emojiRainLayout, "field 'mContainer'", EmojiRainLayout.class);
    // The back view has no field on the activity. It is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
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
    ChatActivity target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.imgBarRight = null;
    target.imgSelectPic = null;
    target.etComment = null;
    target.rtvSend = null;
    target.rllBottom = null;
    target.messageList = null;
    target.refreshLayout = null;
    target.mContainer = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it reachable.
    imgSelectPicView.setOnClickListener(null);
    imgSelectPicView = null;
    rtvSendView.setOnClickListener(null);
    rtvSendView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
