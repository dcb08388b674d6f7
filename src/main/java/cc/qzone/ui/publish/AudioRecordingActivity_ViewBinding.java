/*
 * Looks up the recording screen's views by id, stores them in the target's fields, and sends taps
 * on record, delete, play, next and back to the target's single click method. The two-argument
 * constructor does all the lookups. The Utils calls fail on a missing or wrongly typed view, and
 * the quoted text names the field in that error. The five clickable views are also kept here, so
 * unbind can detach their listeners and empty the target's fields.
 */
package cc.qzone.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.qzone.R;

import com.cokus.wavelibrary.view.WaveSurfaceView;
import com.cokus.wavelibrary.view.WaveformView;

/**
 * Binds AudioRecordingActivity's views and routes back, record, play, delete and next to click.
 */
public class AudioRecordingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private AudioRecordingActivity target;

  /**
   * Kept only so unbind can remove the click listeners that the anonymous classes use to hold the
   * target.
   */
  private View recordingView;
  private View deleteView;
  private View playView;
  private View nextView;
  private View backView;

  @UiThread
  public AudioRecordingActivity_ViewBinding(AudioRecordingActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioRecordingActivity_ViewBinding(final AudioRecordingActivity target, View source) {
    this.target = target;

    View view;
    target.waveRecord = Utils.findRequiredViewAsType(source, R.id.wavesfv, "field 'waveRecord'", WaveSurfaceView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveView'", WaveformView.class);
    // One view fills a field and also takes a click listener, so its lookup text names both.
    view = Utils.findRequiredView(source, R.id.recording, "field 'recordBtn' and method 'click'");
    target.recordBtn = Utils.castView(view, R.id.recording, "field 'recordBtn'", ImageButton.class);
    recordingView = view;
    // The debouncing listener lets one tap through at a time, so a quick double tap starts one
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteBtn' and method 'click'");
    target.deleteBtn = Utils.castView(view, R.id.delete, "field 'deleteBtn'", ImageButton.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play, "field 'playBtn' and method 'click'");
    target.playBtn = Utils.castView(view, R.id.play, "field 'playBtn'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvTitle'", TextView.class);
    target.tvRecordStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvRecordStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etAudioText = Utils.findRequiredViewAsType(source, R.id.tv_audio_text, "field 'etAudioText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'click'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back button gets only a click handler; no target field receives it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordingActivity target = this.target;
    // The check comes before any clearing, so a repeated call throws here instead of failing on
    // the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveRecord = null;
    target.waveView = null;
    target.recordBtn = null;
    target.deleteBtn = null;
    target.playBtn = null;
    target.tvTitle = null;
    target.tvRecordStatus = null;
    target.tvTime = null;
    target.etAudioText = null;
    target.tvNext = null;

    // Removing each listener before dropping the view stops a view that outlives the screen from
    // keeping the activity reachable.
    recordingView.setOnClickListener(null);
    recordingView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    playView.setOnClickListener(null);
    playView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
