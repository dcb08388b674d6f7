/*
 * Connects ReleaseActivity's annotated fields and click handlers to views in its layout, and
 * undoes that link on unbind. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the activity. Views that also get a click handler are kept in the view2131
 * fields. unbind must run at most once: it clears the activity's view fields, then detaches every
 * listener it attached, so the activity and its views no longer reference each other after
 * teardown.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;
import cc.qzone.view.MentionEditText;
import cc.qzone.view.image.QZoneImageView;

import org.apmem.tools.layouts.FlowLayout;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * References to every view that received a listener here, nine in all, kept only so that unbind
   * can remove those listeners.
   */
  private View view2131297807;

  private View view2131297765;

  private View view2131297161;

  private View view2131296770;

  private View view2131296862;

  private View view2131296338;

  private View view2131296828;

  private View view2131296396;

  private View view2131296754;

  /**
   * Binds against the window's decor view, so the whole activity hierarchy is searched.
   */
  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. Each required lookup throws if the id is missing from source or the
   * view has a different type, and the quoted description names the field or method in that error.
   */
  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    // For a view with a handler, the view is found once, cast for its field, stored for unbind,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297807 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the previous click has been
    // handled, then forwards the tapped view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flLabel = Utils.findRequiredViewAsType(source, R.id.fl_label, "field 'flLabel'", FlowLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Unlike the other clickable views, the location text calls changeLocation(), which takes no
    // view argument.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'changeLocation'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131297765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLocation();
      }
    });
    target.rgReleaseType = Utils.findRequiredViewAsType(source, R.id.rg_release_type, "field 'rgReleaseType'", RadioGroup.class);
    target.rbCamera = Utils.findRequiredViewAsType(source, R.id.rb_camera, "field 'rbCamera'", RadioButton.class);
    target.rbLink = Utils.findRequiredViewAsType(source, R.id.rb_link, "field 'rbLink'", RadioButton.class);
    target.rbRecording = Utils.findRequiredViewAsType(source, R.id.rb_recording, "field 'rbRecording'", RadioButton.class);
    // rb_at is bound as an ImageButton into cbAt and, like tvNext, routes to the shared onClick.
    // Each listener forwards its own view, and that view is the only thing distinguishing the
    // sources in the shared handler.
    view = Utils.findRequiredView(source, R.id.rb_at, "field 'cbAt' and method 'onClick'");
    target.cbAt = Utils.castView(view, R.id.rb_at, "field 'cbAt'", ImageButton.class);
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbLocation = Utils.findRequiredViewAsType(source, R.id.rb_location, "field 'cbLocation'", CheckBox.class);
    target.tvFeedTagTip = Utils.findRequiredViewAsType(source, R.id.tv_feed_tag_tip, "field 'tvFeedTagTip'", TextView.class);
    target.cbAnonymous = Utils.findRequiredViewAsType(source, R.id.cb_anonymous, "field 'cbAnonymous'", CheckBox.class);
    target.etUploadContent = Utils.findRequiredViewAsType(source, R.id.et_upload_content, "field 'etUploadContent'", MentionEditText.class);
    // Container views such as this are stored as plain View with no cast.
    target.imageFeedView = Utils.findRequiredView(source, R.id.image_feed_view, "field 'imageFeedView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_drop, "field 'dropView' and method 'onClick'");
    target.dropView = Utils.castView(view, R.id.img_drop, "field 'dropView'", ImageView.class);
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linkFeedView = Utils.findRequiredView(source, R.id.link_feed_view, "field 'linkFeedView'");
    target.llLink = Utils.findRequiredView(source, R.id.ll_link, "field 'llLink'");
    target.webImage = Utils.findRequiredViewAsType(source, R.id.web_image, "field 'webImage'", QZoneImageView.class);
    target.linkType = Utils.findRequiredViewAsType(source, R.id.web_play, "field 'linkType'", ImageView.class);
    target.tvLinkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'tvLinkTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_link_close, "field 'ivRemove' and method 'onClick'");
    target.ivRemove = Utils.castView(view, R.id.iv_link_close, "field 'ivRemove'", ImageView.class);
    view2131296862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.audioFeedView = Utils.findRequiredView(source, R.id.audio_feed_view, "field 'audioFeedView'");
    view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onClick'");
    target.audioPlay = Utils.castView(view, R.id.audio_play, "field 'audioPlay'", ImageView.class);
    view2131296338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etAudioName = Utils.findRequiredViewAsType(source, R.id.et_audio_title, "field 'etAudioName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_audio_close, "field 'removeAudio' and method 'onClick'");
    target.removeAudio = Utils.castView(view, R.id.iv_audio_close, "field 'removeAudio'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoFeedView = Utils.findRequiredView(source, R.id.video_feed_view, "field 'videoFeedView'");
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", QZoneImageView.class);
    // bt_video_play is stored in removeVideo and, like the other close and play controls, forwards
    // to onClick.
    view = Utils.findRequiredView(source, R.id.bt_video_play, "field 'removeVideo' and method 'onClick'");
    target.removeVideo = Utils.castView(view, R.id.bt_video_play, "field 'removeVideo'", ImageButton.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back has no field; it is looked up only to attach the click handler, and its reference
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are nulled before listeners are removed; the stored view references stay usable for the
   * second step because they are held separately here.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so any repeat call is caught by the check above.
    this.target = null;

    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.flLabel = null;
    target.flContainer = null;
    target.tvLocation = null;
    target.rgReleaseType = null;
    target.rbCamera = null;
    target.rbLink = null;
    target.rbRecording = null;
    target.cbAt = null;
    target.cbLocation = null;
    target.tvFeedTagTip = null;
    target.cbAnonymous = null;
    target.etUploadContent = null;
    target.imageFeedView = null;
    target.recyclerView = null;
    target.dropView = null;
    target.linkFeedView = null;
    target.llLink = null;
    target.webImage = null;
    target.linkType = null;
    target.tvLinkTitle = null;
    target.ivRemove = null;
    target.tvTip = null;
    target.audioFeedView = null;
    target.audioPlay = null;
    target.etAudioName = null;
    target.removeAudio = null;
    target.videoFeedView = null;
    target.videoPlayer = null;
    target.removeVideo = null;

    // Removing each listener drops the anonymous listener's hold on the activity through the
    // captured final target.
    view2131297807.setOnClickListener(null);
    view2131297807 = null;
    view2131297765.setOnClickListener(null);
    view2131297765 = null;
    view2131297161.setOnClickListener(null);
    view2131297161 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
