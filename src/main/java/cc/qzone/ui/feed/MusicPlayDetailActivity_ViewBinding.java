/*
 * Binds the views of the music playback screen into MusicPlayDetailActivity's fields and routes
 * taps on six views to the activity's single onClick method. The constructor looks up each view by
 * id under a root view, which is the window's decor view when no root is given, and checks its
 * type. It keeps every clickable view in a field so that unbind can detach its listener. unbind
 * must follow a completed constructor, and because it clears target first, a second call throws
 * IllegalStateException.
 */
package cc.qzone.ui.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicPlayDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as cleared and makes any
   * later unbind throw.
   */
  private MusicPlayDetailActivity target;

  /**
   * Keeps the play button so unbind can remove its listener; the other view fields below keep the
   * remaining clickable views for the same purpose.
   */
  private View view2131296394;

  private View view2131296877;

  private View view2131296754;

  private View view2131296799;

  private View view2131296392;

  private View view2131296393;

  @UiThread
  public MusicPlayDetailActivity_ViewBinding(MusicPlayDetailActivity target) {
    // Searching from the decor view means every bound id must exist somewhere in the activity's
    // window once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayDetailActivity_ViewBinding(final MusicPlayDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted description
    // only feeds that error message.
    target.bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'bg'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.mpv, "field 'playerView'", CircleImageView.class);
    target.tvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tv_music_title, "field 'tvMusicTitle'", TextView.class);
    target.tvMusicAuthor = Utils.findRequiredViewAsType(source, R.id.tv_music_author, "field 'tvMusicAuthor'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.level_progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tvCurrentLocation'", TextView.class);
    target.tvMaxLocation = Utils.findRequiredViewAsType(source, R.id.tv_max_location, "field 'tvMaxLocation'", TextView.class);
    // btPlay is both a field and a click source, so the view is found once and then cast, instead
    // of being looked up twice.
    view = Utils.findRequiredView(source, R.id.bt_play, "field 'btPlay' and method 'onClick'");
    target.btPlay = Utils.castView(view, R.id.bt_play, "field 'btPlay'", Button.class);
    view2131296394 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick, which has to tell the views apart by the view
        // it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pull, "field 'ivPull' and method 'onClick'");
    target.ivPull = Utils.castView(view, R.id.iv_pull, "field 'ivPull'", ImageView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_back and the views bound after it are not stored in activity fields; only their listener
    // is bound, but the view is still kept here for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_last, "method 'onClick'");
    view2131296392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view2131296393 = view;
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
    MusicPlayDetailActivity target = this.target;
    // target is read and then cleared before any field is touched, so a repeated or reentrant
    // unbind fails instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
    target.playerView = null;
    target.tvMusicTitle = null;
    target.tvMusicAuthor = null;
    target.progressBar = null;
    target.tvCurrentLocation = null;
    target.tvMaxLocation = null;
    target.btPlay = null;
    target.ivPull = null;

    // Removing each listener before dropping the reference stops the views from keeping the
    // anonymous listeners, which capture the activity.
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296392.setOnClickListener(null);
    view2131296392 = null;
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
