/*
 * Butter Knife binder for PrivateManagerActivity: the constructor fills fourteen text and switch
 * fields of the activity from a root view and hooks four views to the activity's OnClick, keeping
 * those four here. unbind may run once: it nulls the activity's fields, then detaches the
 * listeners, which is why the clickable views are held by the binder instead of being looked up
 * again.
 */
package cc.qzone.ui.personal.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.SwitchButton;

/**
 * Binds PrivateManagerActivity's labels and switches, and the clicks of the back button and the
 * three choice rows, all of which call OnClick.
 */
public class PrivateManagerActivity_ViewBinding implements Unbinder {
  private PrivateManagerActivity target;
  /**
   * The four clickable views are kept so unbind can remove their listeners; none of them is stored
   * in the activity.
   */
  private View imgBackView;
  private View viewMsgView;
  private View viewCommentView;
  private View viewGuestBookView;

  /**
   * Binds against the window's decor view, so it must run after the activity's content view is
   * set, or the required lookups below throw.
   */
  @UiThread
  public PrivateManagerActivity_ViewBinding(PrivateManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateManagerActivity_ViewBinding(final PrivateManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view is not of the given type.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TextView.class);
    target.tvMsgPerson = Utils.findRequiredViewAsType(source, R.id.tv_msg_person, "field 'tvMsgPerson'", TextView.class);
    target.tvGuestBookPerson = Utils.findRequiredViewAsType(source, R.id.tv_guestBook_person, "field 'tvGuestBookPerson'", TextView.class);
    target.tvCommentPerson = Utils.findRequiredViewAsType(source, R.id.tv_comment_person, "field 'tvCommentPerson'", TextView.class);
    target.sbPartner = Utils.findRequiredViewAsType(source, R.id.sb_partner, "field 'sbPartner'", SwitchButton.class);
    target.sbEmotion = Utils.findRequiredViewAsType(source, R.id.sb_emotion, "field 'sbEmotion'", SwitchButton.class);
    target.sbCity = Utils.findRequiredViewAsType(source, R.id.sb_city, "field 'sbCity'", SwitchButton.class);
    target.sbBlood = Utils.findRequiredViewAsType(source, R.id.sb_blood, "field 'sbBlood'", SwitchButton.class);
    target.sbConstellation = Utils.findRequiredViewAsType(source, R.id.sb_constellation, "field 'sbConstellation'", SwitchButton.class);
    target.sbBirthday = Utils.findRequiredViewAsType(source, R.id.sb_birthday, "field 'sbBirthday'", SwitchButton.class);
    target.sbAge = Utils.findRequiredViewAsType(source, R.id.sb_age, "field 'sbAge'", SwitchButton.class);
    target.sbShowGender = Utils.findRequiredViewAsType(source, R.id.sb_show_gender, "field 'sbShowGender'", SwitchButton.class);
    target.sbSendMag = Utils.findRequiredViewAsType(source, R.id.sb_send_message, "field 'sbSendMag'", SwitchButton.class);
    target.sbGuestBook = Utils.findRequiredViewAsType(source, R.id.sb_guest_book, "field 'sbGuestBook'", SwitchButton.class);
    // The back image is bound for its click only; the description names the method, so a missing
    // id reports which handler lost its view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the one it just handled has been
    // released, so a double tap runs OnClick once; each of the four passes the pressed view on, so
    // OnClick receives which one was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_msg, "method 'OnClick'");
    viewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_comment, "method 'OnClick'");
    viewCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_guestBook, "method 'OnClick'");
    viewGuestBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything means a second unbind throws at the check above
    // instead of calling setOnClickListener on the nulled view fields.
    this.target = null;

    target.tvBarTitle = null;
    target.tvMsgPerson = null;
    target.tvGuestBookPerson = null;
    target.tvCommentPerson = null;
    target.sbPartner = null;
    target.sbEmotion = null;
    target.sbCity = null;
    target.sbBlood = null;
    target.sbConstellation = null;
    target.sbBirthday = null;
    target.sbAge = null;
    target.sbShowGender = null;
    target.sbSendMag = null;
    target.sbGuestBook = null;

    // Listeners are removed before the references are dropped; otherwise a still attached view
    // could call OnClick on an activity whose fields are now null.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    viewMsgView.setOnClickListener(null);
    viewMsgView = null;
    viewCommentView.setOnClickListener(null);
    viewCommentView = null;
    viewGuestBookView.setOnClickListener(null);
    viewGuestBookView = null;
  }
}
