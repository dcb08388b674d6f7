/*
 * Records microphone audio into a .wav file, draws its waveform live, plays it back with a moving
 * cursor, and returns it to the caller as an AudioData extra "result_audio" with result code
 * Constants.GET_AUDIO. The record button moves recordStatus from READY to START and then toggles
 * between START and PAUSE. waveCanvas runs the capture and live drawing, and its havePcm and
 * haveAudio answers gate the delete, play, next and back actions. Play decodes the file on a
 * worker thread into mSoundFile and mPlayer, swaps the live surface for waveView, and polls the
 * player every 10 ms through updateTime. Recording, playback and publishing all use the same
 * mFileName.
 */
package cc.qzone.ui.publish;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.AudioRecordStatus;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.constant.Constants;
import cc.qzone.utils.AudioUtils;
import cc.qzone.utils.FileUtils;
import cc.qzone.utils.PermissionsUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cokus.wavelibrary.draw.WaveCanvas;
import com.cokus.wavelibrary.utils.SamplePlayer;
import com.cokus.wavelibrary.utils.SoundFile;
import com.cokus.wavelibrary.view.WaveSurfaceView;
import com.cokus.wavelibrary.view.WaveformView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.BaseDialog;

import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * 录制音频
 */
@Route(path = "/base/getAudioInfo")
public class AudioRecordingActivity extends BaseActivity {
    @BindView(R.id.wavesfv)
    WaveSurfaceView waveRecord;
    @BindView(R.id.waveview)
    WaveformView waveView;
    @BindView(R.id.recording)
    ImageButton recordBtn;
    @BindView(R.id.delete)
    ImageButton deleteBtn;
    @BindView(R.id.play)
    ImageButton playBtn;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvRecordStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_audio_text)
    EditText etAudioText;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * The recorder captures 16 kHz mono 16-bit PCM from the microphone; FREQUENCY, channel and
     * encoding also size recBufSize in initAudio.
     */
    public static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;// 音频获取源
    private static final int FREQUENCY = 16000;// 采样率
    private static final int CHANNELCONGIFIGURATION = AudioFormat.CHANNEL_IN_MONO;// 音频通道
    private static final int AUDIOENCODING = AudioFormat.ENCODING_PCM_16BIT;// 音频格式
    /**
     * Minimum buffer size in bytes for that format, passed to waveCanvas.Start together with
     * audioRecord.
     */
    private int recBufSize;
    private AudioRecord audioRecord;
    /**
     * READY until the first successful start. After that, nothing sets it back to READY; the click
     * handler only toggles START and PAUSE.
     */
    private AudioRecordStatus recordStatus = AudioRecordStatus.STATUS_READY;
    /**
     * True while mPlayer is playing; while it is set, initButtonStatus keeps every button
     * disabled.
     */
    private boolean isPlaying = false;
    /**
     * Fixed once per activity instance. The recorder writes under this name, and loadFromFile and
     * getAudioFile read this name plus .wav from AudioUtils.DATA_DIRECTORY.
     */
    private String mFileName = FileUtils.getFileName("qzone");
    /**
     * Created on the first record tap and set to null by publish or abandon; null means nothing is
     * being recorded in this instance.
     */
    private WaveCanvas waveCanvas;
    /**
     * The what value of the self-repeating playback poll messages, used to cancel them.
     */
    private final int UPDATE_WAV=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent window format pairs with the translucent, on-top surface set up in
        // initView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("添加声音");
        // setZOrderOnTop places the surface above the window, and the translucent holder format
        // lets unpainted pixels show what lies beneath.
        if (null != waveRecord) {
            waveRecord.setLine_off(30);
            waveRecord.setZOrderOnTop(true);
            waveRecord.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        waveView.setLine_offset(30);
        // Sets the button image, label and enabled states for READY before anything has been
        // recorded.
        updateUi();
    }

    @OnClick({R.id.img_back, R.id.recording, R.id.play, R.id.delete,R.id.tv_next})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // haveAudio decides whether to publish; otherwise a toast says the minimum
                // recording length is 2 seconds.
                if(waveCanvas!=null&&waveCanvas.haveAudio()){
                    showAddNameDialog();
                }else{
                    Toasty.normal(this,"录音最小时长2秒").show();
                }
                break;
            case R.id.img_back:
                // Asks for confirmation only if some PCM exists; with nothing recorded, the screen
                // closes directly.
                if (waveCanvas != null && waveCanvas.havePcm()) {
                    showGoBackDialog();
                } else {
                    finish();
                }

                break;
            case R.id.recording:
                // Any record tap shows the live surface and hides the playback waveform, even when
                // it only pauses.
                if (waveRecord.getVisibility() == View.INVISIBLE) {
                    waveRecord.setVisibility(View.VISIBLE);
                }
                if (waveView.getVisibility() == View.VISIBLE) {
                    waveView.setVisibility(View.INVISIBLE);
                }
                // First tap: initAudio checks permissions. If any permission is missing,
                // audioRecord stays null and the break skips both startAudio and updateUi. The
                // status stays READY, so the next tap tries again.
                if (waveCanvas == null && recordStatus == AudioRecordStatus.STATUS_READY) {
                    initAudio();
                    if (audioRecord == null) {
                        break;
                    }
                    startAudio();
                    recordStatus = AudioRecordStatus.STATUS_START;
                } else if (recordStatus == AudioRecordStatus.STATUS_START) {
                    // Later taps toggle between START and PAUSE on the existing waveCanvas.
                    waveCanvas.pause();
                    recordStatus = AudioRecordStatus.STATUS_PAUSE;
                } else if (recordStatus == AudioRecordStatus.STATUS_PAUSE) {
                    waveCanvas.beginRecording();
                    recordStatus = AudioRecordStatus.STATUS_START;
                }
                updateUi();
                break;
            case R.id.play:
                initWaveView();

                break;
            case R.id.delete:
                showDeleteDialog();

                break;
        }
    }

    /**
     * Name typed in the add-name dialog, kept current by its TextWatcher. As a field it keeps its
     * value across dialog openings.
     */
    private String audioName="";

    private void showAddNameDialog() {
        BaseDialog baseDialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_add_audio_name)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Every click dismisses the dialog first. An empty name on OK therefore
                        // only shows a toast, and the user must tap next again. iv_close does
                        // nothing beyond dismissing.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                if (!TextUtils.isEmpty(audioName)) {
                                    enSurePublish();
                                }else{
                                    Toasty.normal(AudioRecordingActivity.this,"请输入作品名").show();
                                }
                                break;

                        }
                    }
                })
                .create();
        EditText textView = baseDialog.findViewById(R.id.et_input);
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates audioName on every edit; this is the value that OK reads.
                audioName=editable.toString();
            }
        });
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }

    /**
     * Sets the result and requests finish before stopping waveCanvas. Setting waveCanvas to null
     * keeps onDestroy from calling Stop a second time.
     */
    private void enSurePublish() {
        getAudioFile();
        waveCanvas.Stop();
        waveCanvas = null;
    }

    /**
     * 更新UI
     */
    private void updateUi() {
        // READY and PAUSE share the start icon, and START shows the stop icon; both paths then
        // recompute which buttons are enabled.
        if (recordStatus == AudioRecordStatus.STATUS_READY || recordStatus == AudioRecordStatus.STATUS_PAUSE) {
            recordBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_audio_record_start));
            tvRecordStatus.setText("点击录音");
            initButtonStatus();

        } else if (recordStatus == AudioRecordStatus.STATUS_START) {
            recordBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_audio_record_stop));
            tvRecordStatus.setText("点击暂停");
            initButtonStatus();

        }
    }

    /***
     * 初始化 音轨播放
     */
    private void initWaveView() {
        //read file 开始读取 wave文件
        loadFromFile();

    }

    SoundFile mSoundFile;
    SamplePlayer mPlayer;
    File mFile;
    private int mPlayStartMsec;
    private int mPlayEndMsec;

    Thread mLoadSoundFileThread;

    float mDensity;
    boolean mLoadingKeepGoing;

    /**
     * Blocks the calling thread for 300 ms, then decodes the .wav on a worker thread. The UI
     * thread shows waveView and starts playback from pixel 0 only if decoding yields a SoundFile
     * and mLoadingKeepGoing is still true. A null SoundFile or any exception ends the worker
     * silently, so the play tap has no visible effect.
     */
    private void loadFromFile() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        mFile = new File(AudioUtils.DATA_DIRECTORY + File.separator + mFileName + ".wav");

        // onDestroy clears this, so a decode that finishes after the screen closes does not post
        // work to the views.
        mLoadingKeepGoing = true;

        // Load the sound file in a background thread
        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    mSoundFile = SoundFile.create(mFile.getAbsolutePath(), null);

                    if (mSoundFile == null) {
                        return;
                    }
                    mPlayer = new SamplePlayer(mSoundFile);
                } catch (final Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (mLoadingKeepGoing) {
                    Runnable runnable = new Runnable() {
                        public void run() {
                            finishOpeningSoundFile();
                            waveRecord.setVisibility(View.INVISIBLE);
                            waveView.setVisibility(View.VISIBLE);
                            onPlay(0);
                        }
                    };
                    runOnUiThread(runnable);
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    /**
     * 把录音文件返回给调用方
     */
    private void getAudioFile() {
        // loadFromFile sets mFile; if playback never ran, it is built here from the same path.
        if (null == mFile) {
            mFile = new File(AudioUtils.DATA_DIRECTORY + File.separator + mFileName + ".wav");
        }
            // Only an existing file produces a result; otherwise nothing is returned and finish is
            // not called.
            if (mFile.exists()) {
                AudioData data = new AudioData();
                // qury_url carries the local absolute path. The description comes from this
                // screen's text field and the title from the name dialog.
                data.setQury_url(mFile.getAbsolutePath());
                data.setType(1);
                data.setDescription(etAudioText.getText().toString());
                data.setTitle(audioName);
                Intent intent = new Intent();
                intent.putExtra("result_audio", data);
                setResult(Constants.GET_AUDIO, intent);
                finish();
            }



    }

    private void finishOpeningSoundFile() {

        // Gives waveView the decoded samples, then recomputes its heights for the screen density.
        waveView.setSoundFile(mSoundFile);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        waveView.recomputeHeights(mDensity);

    }

    /**
     * 开始
     */
    private void startAudio() {
        waveCanvas = new WaveCanvas();
        // The baseline sits at half the surface height; for example, a 400 px tall view draws
        // around y = 200.
        waveCanvas.baseLine = waveRecord.getHeight() / 2;
        //开始录音
        waveCanvas.Start(audioRecord, recBufSize, waveRecord, mFileName, AudioUtils.DATA_DIRECTORY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //更新ui
                //1s == 163个handler消息.
                int time = (int) ((msg.what / 163f) * 1000);
                // msg.what counts messages, so for example what = 326 gives (326 / 163) * 1000 =
                // 2000 ms, shown as 00:02.
                setTime(time);
                return true;
            }
        });
    }

    /****
     * 删除音轨 录音
     */
    private void deleteAudio() {
        // When delete() returns false, the delete and play buttons are disabled; when it returns
        // true, their state is left as it was.
        if (!waveCanvas.delete()) {
            deleteBtn.setEnabled(false);
            playBtn.setEnabled(false);
        }
    }

    /***
     * 检查运行时权限
     */
    public boolean initPermission() {
        // Write storage, read storage and record-audio are all required; && stops at the first
        // missing one.
        return PermissionsUtils.checkWriteStoragePermission(AudioRecordingActivity.this) &&
                PermissionsUtils.checkReadStoragePermission(AudioRecordingActivity.this) &&
                PermissionsUtils.checkRecordAudioPermission(AudioRecordingActivity.this);
    }

    /***
     * 有权限时初始化录音器
     */
    public void initAudio() {
        // Without all three permissions nothing is created and audioRecord stays null. Otherwise
        // the buffer gets the minimum size in bytes for 16 kHz mono 16-bit capture.
        if (initPermission()) {
            // 获得缓冲区字节大小
            recBufSize = AudioRecord.getMinBufferSize(FREQUENCY,
                    CHANNELCONGIFIGURATION, AUDIOENCODING);
             audioRecord = new AudioRecord(AUDIO_SOURCE, FREQUENCY,
             CHANNELCONGIFIGURATION, AudioFormat.ENCODING_DEFAULT, recBufSize);
            // Makes sure the output directory exists before recording starts.
            AudioUtils.createDirectory();
        }

    }


    /**
     * Starts playback from a pixel offset on waveView. If there is no player, it resets isPlaying
     * and returns. If the player is already playing, it pauses first and restarts from the new
     * start; startPosition 0 plays from 0 ms to the full length.
     */
    private synchronized void onPlay(int startPosition) {
        isPlaying = true;
        if (mPlayer == null) {
            // not initialized
            isPlaying = false;
            return;
        }

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPlaying = false;
            updateTime.removeMessages(UPDATE_WAV);
        }
        mPlayStartMsec = waveView.pixelsToMillisecs(startPosition);
        mPlayEndMsec = waveView.pixelsToMillisecsTotal();
        mPlayer.setOnCompletionListener(new SamplePlayer.OnCompletionListener() {
            public void onCompletion() {
                // On completion the cursor is cleared with -1 and the live surface is shown again.
                // Buttons can become enabled because isPlaying is now false.
                waveView.setPlayback(-1);
                updateDisplay();
                updateTime.removeMessages(UPDATE_WAV);
                isPlaying = false;
                waveRecord.setVisibility(View.VISIBLE);
                waveView.setVisibility(View.INVISIBLE);
                waveCanvas.updateUi();
                initButtonStatus();

            }
        });
        mPlayer.seekTo(mPlayStartMsec);
        mPlayer.start();
        // The first poll message carries what = 0; every later one uses UPDATE_WAV.
        Message message = new Message();

        updateTime.sendMessage(message);
        // isPlaying is true at this point, so every button is disabled during playback.
        initButtonStatus();
    }

    /**
     * Self-rescheduling poll on the main thread. Each message redraws the cursor and queues the
     * next one 10 ms later, until UPDATE_WAV messages are removed.
     */
    Handler updateTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateDisplay();
            Message message = new Message();
            message.what = UPDATE_WAV;
            updateTime.sendMessageDelayed(message, 10);
        }
    };

    private void updateDisplay() {
        int now = mPlayer.getCurrentPosition();
        int frames = waveView.millisecsToPixels(now);
        waveView.setPlayback(frames);
        // Reaching mPlayEndMsec marks waveView as finished and pauses the player, which stops the
        // poll. Before that, the finished flag stays 0.
        if (now >= mPlayEndMsec) {
            waveView.setPlayFinish(1);
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                updateTime.removeMessages(UPDATE_WAV);
            }
        } else {
            waveView.setPlayFinish(0);
        }
        setTime(now);
        waveView.invalidate();
    }

    /**
     * Formats milliseconds as mm:ss with zero padding; for example, 75000 gives m = 1 and s = 15,
     * so the text is 01:15. Minutes above 99 print in full. The TextView is updated only when the
     * text changes.
     */
    private void setTime(int time) {
        int m = (time / 1000) / 60;
        int s = (time / 1000) % 60;
        String sM;
        String sS;
        if (m >= 10) {
            sM = String.valueOf(m);
        } else {
            sM = "0" + m;
        }
        if (s >= 10) {
            sS = String.valueOf(s);
        } else {
            sS = "0" + s;
        }
        if (!tvTime.getText().equals(sM + ":" + sS)) {
            tvTime.setText(sM + ":" + sS);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Acts only when the first result is granted and the request code is 1, 2 or 4; initAudio
        // then checks all three permissions itself.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            switch (requestCode) {
                case 1:
                case 2:
                case 4:
                    if (PermissionsUtils.checkWriteStoragePermission(this) && PermissionsUtils.checkReadStoragePermission(this)
                            && PermissionsUtils.checkRecordAudioPermission(this)) {
                        initAudio();
                    }else{
                        initAudio();
                    }
                    break;

            }
        }
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog() {
        BaseDialog baseDialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_audio)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        // Dismissed before acting; only tv_dialog_ok deletes, and iv_close just
                        // closes the dialog.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                deleteAudio();
                                break;

                        }
                    }
                })
                .create();
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }

    /**
     * 返回弹窗
     */

    private void showGoBackDialog() {
        BaseDialog baseDialog = new BaseDialog.Builder(this)
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_abandon_recording)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                // Confirming stops the recording and leaves without setting a
                                // result.
                                abandonRecord();
                                break;

                        }
                    }
                })
                .create();
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }

    /***
     * 放弃录制
     */
    private void abandonRecord() {
        waveCanvas.Stop();
        waveCanvas = null;
        finish();
    }

    /***
     * 按钮 限制状态
     */
    private void initButtonStatus() {
        // Disabled while playing, while recording, or when a canvas exists with no PCM. Enabled
        // only when there is PCM and the screen is neither playing nor recording. With no canvas
        // and nothing running, neither branch applies and the buttons keep their previous state.
        if (isPlaying || recordStatus == AudioRecordStatus.STATUS_START || (waveCanvas != null && !waveCanvas.havePcm())) {
            deleteBtn.setEnabled(false);
            playBtn.setEnabled(false);
            tvNext.setEnabled(false);
        } else if (!isPlaying && recordStatus != AudioRecordStatus.STATUS_START && waveCanvas != null && waveCanvas.havePcm()) {
            deleteBtn.setEnabled(true);
            playBtn.setEnabled(true);
            tvNext.setEnabled(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any unfinished recording and keeps a pending load from posting. It then removes
        // every queued poll message (a null token means all) and releases the player.
        if (null != waveCanvas) {
            waveCanvas.Stop();
            waveCanvas = null;
        }
        mLoadingKeepGoing = false;
        updateTime.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the live waveform drawing after returning from another activity.
        waveCanvas.updateUi();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_record_audio;
    }
}
