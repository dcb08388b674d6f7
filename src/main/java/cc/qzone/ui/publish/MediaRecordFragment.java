/*
 * Hold-to-record video screen. Pressing the record button starts a segment on MediaRecorderNative
 * and releasing it stops that segment, while myHandler drives the timer, progress bar and button
 * visibility on the UI thread. totalTime comes from the wall clock minus firstTime minus the
 * accumulated totalPauseTime, and progressTimeList keeps each segment's end time so deleting the
 * last segment can roll the total back. "Next" stops recording, checks the minimum length, and
 * polls the native filter parser until it finishes. An AsyncTask then remuxes every part with
 * ffmpeg: first to mp4, then to MPEG-TS, then concatenated into the output path, after which the
 * other files under SDKUtil.VIDEO_PATH are deleted. The lifecycle callbacks dereference
 * mMediaRecorder and mMediaObject, which initMediaRecorder creates during initView.
 */
package cc.qzone.ui.publish;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.utils.FileUtils;
import cc.qzone.view.mediea.VideoRecordProgressView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseFragment;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.zhaoshuang.weixinrecorded.FocusSurfaceView;
import com.zhaoshuang.weixinrecorded.SDKUtil;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频录制界面
 */

public class MediaRecordFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Its total is set to maxDuration in initView, and a segment mark is pushed on every pause.
     */
    @BindView(R.id.record_progress)
    VideoRecordProgressView progressView;           // 进度条
    @BindView(R.id.recorder_surface_parent)
    RelativeLayout topLayout;                       // 录制布局
    @BindView(R.id.sv_ffmpeg)
    FocusSurfaceView surfaceView;                   // 视频录制
    @BindView(R.id.delete_video)
    ImageButton btDelete;                           // 删除视频
    @BindView(R.id.record_video)
    Button btRecord;                                // 录制按钮
    @BindView(R.id.record_next)
    Button btNext;                                  // 下一步
    @BindView(R.id.bt_change_camera)
    Button btChangeCamera;                          // 切换摄像头
    @BindView(R.id.iv_back)
    ImageView ivBack;
    // 录制长度
    private float maxDuration = 10000f;             // 录制默认长度(单位：毫秒)
    /**
     * Millisecond stamps from System.currentTimeMillis: firstTime is the first press,
     * totalPauseTime is the sum of the gaps between segments, pausedTime is the latest gap, and
     * stopPauseTime is when recording resumed.
     */
    private long pausedTime, firstTime, totalPauseTime, stopPauseTime;
    private long totalTime;                         // 录制视频总长度
    private MediaObject mMediaObject;
    private MediaRecorderNative mMediaRecorder;
    /**
     * The camera type in use for each segment, appended on every press and popped when the last
     * segment is deleted.
     */
    private List<Integer> cameraTypeList = new ArrayList<>();
    /**
     * The totalTime at the end of each segment; after a delete, its last element becomes the new
     * total.
     */
    private List<Long> progressTimeList = new ArrayList<>();
    /**
     * Stays 0 until the first pause, so the first segment adds no gap to totalPauseTime.
     */
    private long startPauseTime = 0;
    // 标志
    private boolean recordFinish = false;
    /**
     * Passed to initiateRecording, so only the very first press resets the clock fields.
     */
    private boolean isRecordingStarted = false;
    /**
     * A delayed HANDLER_RECORD acts only while this is false, so a message that slips through
     * after release does nothing.
     */
    private boolean isRecordedOver = true;
    private static final int REQUEST_KEY = 100;// request
    // handler message
    private static final int HANDLER_RECORD = 200;
    private static final int HANDLER_RECOED_PAUSE = 201;
    private static final int HANDLER_TIME = 202;
    private static final int HANDLER_EDIT_VIDEO = 203;
    /**
     * Shown from recordOver until synthesis succeeds or fails.
     */
    private TextDialogLoading dialogLoading;

    public static MediaRecordFragment newInstance() {
        Bundle args = new Bundle();
        MediaRecordFragment fragment = new MediaRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the host activity's window before super.onCreate.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        SDKUtil.initSDK(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview restarts on every resume and stops in onPause, so the camera is held only while
        // the screen is visible.
        mMediaRecorder.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMediaRecorder.stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending timer and poll messages are dropped before the recorder is released, so none of
        // them runs against a released recorder.
        myHandler.removeCallbacksAndMessages(null);
        mMediaObject.cleanTheme();
        mMediaRecorder.release();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_media_record;
    }

    private void showToast(String msg) {
        Toasty.normal(getContext(), msg).show();
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        dialogLoading = new TextDialogLoading(getContext());
        dialogLoading.setLoadingTip("视频处理中...");
        // 初始进度条
        progressView.setTotalTime(maxDuration);
        // 初始切换摄像头
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            btChangeCamera.setVisibility(View.VISIBLE);
        }
        // The recorder must exist before the touch listener is attached, because onTouch calls
        // into it.
        initMediaRecorder();
        initCameraLayout();
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.delete_video, R.id.record_next, R.id.bt_change_camera, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:  // 返回
                // If any part has been recorded, the user is asked for confirmation before
                // leaving; otherwise the activity closes at once.
                if (mMediaObject.getMediaParts().size() > 0) {
                    showGoBackDialog();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.delete_video:  // 删除视频
                showDeleteDialog();
                break;
            case R.id.record_next:  // 下一步-下一页
                recordOver();
                break;
            case R.id.bt_change_camera:  // 切换摄像头
                mMediaRecorder.switchCamera();
                break;
        }
    }

    /**
     * 删除上一段视频
     */
    private void deleteVideo() {
        // 有摄像的才能删除
        if (mMediaObject.getMediaParts().size() > 0) {
            // Only the most recent part is removed, matching the last entries popped from the two
            // lists below.
            MediaObject.MediaPart mediaPart = mMediaObject.getPart(mMediaObject.getMediaParts().size() - 1);
            mMediaObject.removePart(mediaPart, true);
            progressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
            progressView.removeLastProgress();
            if (cameraTypeList.size() > 0) {
                cameraTypeList.remove(cameraTypeList.size() - 1);
            }
            if (progressTimeList.size() > 0) {
                progressTimeList.remove(progressTimeList.size() - 1);
            }
            // Worked example: with progressTimeList [3000, 7000] and totalTime 7000, the delete
            // pops 7000 and previousTime becomes 3000. totalPauseTime then grows by 4000 and
            // totalTime becomes 3000, so the HANDLER_TIME formula continues the next segment from
            // 3000.
            long previousTime = progressTimeList.size() > 0 ? progressTimeList.get(progressTimeList.size() - 1) : 0;
            totalPauseTime += totalTime - previousTime;
            totalTime = previousTime;
            // Lets the record button respond again after the limit had been reached.
            recordFinish = false;
        }
    }

    /**
     * 判断是否可以编辑
     */
    private void initCanEdit(boolean enable) {
        // With parts recorded, delete and next are shown and camera switching is hidden.
        if (enable) { // 可以点删除
            btChangeCamera.setVisibility(View.INVISIBLE);
            btNext.setVisibility(View.VISIBLE);
            btDelete.setVisibility(View.VISIBLE);
        } else {
            btChangeCamera.setVisibility(View.VISIBLE);
            btNext.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 录制状态
     */
    private void initRecordStatus(boolean record) {
        // While recording, every control except the record button is hidden.
        if (record) {
            ivBack.setVisibility(View.INVISIBLE);
            btChangeCamera.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
            btNext.setVisibility(View.INVISIBLE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            if (mMediaObject.getMediaParts().size() > 0) {
                initCanEdit(true);
            } else {
                initCanEdit(false);
            }
        }
    }

    /**
     * 视频录制结束
     */
    private void videoFinish() {
        // Starts the same filter-parser polling that recordOver starts.
        myHandler.sendEmptyMessage(HANDLER_EDIT_VIDEO);
    }

    /**
     * 摄像头布局
     */
    private void initCameraLayout() {
        btRecord.setOnTouchListener(this);
    }


    /**
     * 开始录制
     */
    private void initiateRecording(boolean recordInit) {
        // A false argument means this is the first segment, so the clock and pause totals start
        // from zero.
        if (!recordInit) {    //如果这次录制不是在暂停的基础上进行的
            isRecordingStarted = true;
            firstTime = System.currentTimeMillis();
            totalPauseTime = 0;
            pausedTime = 0;
        }
        isRecordedOver = false;
        if (mMediaRecorder != null) {//启动视频录制
            mMediaRecorder.startRecord();
        }

    }

    /**
     * 录制按钮触摸监听
     *
     * @param v     视频按钮
     * @param event 触摸
     * @return 录制监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Once set, touches are consumed and ignored. It is set only when a touch arrives at or
        // past maxDuration, and cleared only by deleteVideo.
        if (recordFinish) {    //录制完成后不再处理
            return true;
        }
        if (totalTime < maxDuration) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://按下操作
                    initiateRecording(isRecordingStarted);
                    // Records which camera this new segment uses.
                    cameraTypeList.add(mMediaRecorder.getCameraType());
                    // Clearing every pending message first keeps only one timer chain alive. The
                    // recording UI starts 100 ms after the press.
                    myHandler.removeMessages(HANDLER_RECORD);
                    myHandler.removeMessages(HANDLER_RECOED_PAUSE);
                    myHandler.removeMessages(HANDLER_EDIT_VIDEO);
                    myHandler.removeMessages(HANDLER_TIME);
                    myHandler.sendEmptyMessageDelayed(HANDLER_RECORD, 100);
                    break;
                case MotionEvent.ACTION_UP://抬起操作
                    // Release stops the segment, and the pause message records its end time into
                    // the progress bar and progressTimeList.
                    isRecordedOver = true;
                    mMediaRecorder.stopRecord();
                    myHandler.removeMessages(HANDLER_RECORD);
                    myHandler.removeMessages(HANDLER_RECOED_PAUSE);
                    myHandler.removeMessages(HANDLER_EDIT_VIDEO);
                    myHandler.removeMessages(HANDLER_TIME);
                    myHandler.sendEmptyMessage(HANDLER_RECOED_PAUSE);
                    break;
            }
        } else {
            // For example, after the timer has stopped at 10000 ms, the finger's release lands
            // here; HANDLER_TIME has already posted the pause step.
            recordFinish = true;
        }
        return true;
    }

    /**
     * 视频合成
     */
    @SuppressLint("StaticFieldLeak")
    private void syntVideo() {
        // Runs the ffmpeg remuxing off the UI thread and reports back on it in onPostExecute.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                Log.i("000", "～～～～～～～～～～～～～视频合成开始");
            }

            @Override
            protected String doInBackground(Void... params) {
                List<String> tsPathList;
                List<String> mp4PathList = new ArrayList<>();
                String output = "";
                String target = "";
                // Each part is remuxed alone into VIDEO_PATH/i.mp4 by passing ts2Mp4 a one-item
                // list.
                for (int i = 0; i < mMediaObject.getMediaParts().size(); i++) {
                    MediaObject.MediaPart mediaPart = mMediaObject.getMediaParts().get(i);
                    target = SDKUtil.VIDEO_PATH + "/" + i + ".mp4";
                    List<String> paths = new ArrayList<>();
                    paths.add(mediaPart.mediaPath);
                    ts2Mp4(paths, target);
                    mp4PathList.add(target);
                }
                String ts_target = "";
                tsPathList = new ArrayList<>();
                // Each mp4 is turned into j.ts using h264_mp4toannexb, so that the concat protocol
                // can join them.
                for (int j = 0; j < mp4PathList.size(); j++) {
                    String mp4Path = mp4PathList.get(j);
                    ts_target = SDKUtil.VIDEO_PATH + "/" + j + ".ts";
                    mp4ToTs(mp4Path, ts_target);
                    tsPathList.add(ts_target);
                }
                output = mMediaObject.getOutputVideoPath();
                // Only the final join's result is checked; a failure yields an empty path.
                boolean success = ts2Mp4(tsPathList, output);
                if (!success) {
                    output = "";
                }
                // Deletes every file under VIDEO_PATH except the output.
                deleteDirRoom(new File(SDKUtil.VIDEO_PATH), output);
                Log.i("000", "output～～～～～～～～～～～：" + output);
                return output;
            }

            @Override
            protected void onPostExecute(String path) {
                // A non-empty path means success; both branches close the loading dialog.
                if (path != null && !TextUtils.isEmpty(path)) {
                    dialogLoading.stopLoading();
                    VideoData videoData = new VideoData();
                    videoData.setVideo_url(path);
                    getVideoData(videoData);
                } else {
                    dialogLoading.stopLoading();
                    showToast("视频合成失败!");
                }
            }
        }.execute();
    }

    /**
     * 清空缓存（保留指定路径的文件）
     */
    public static void deleteDirRoom(File dir, String notDeleteDirPath) {
        // Recurses into subdirectories and deletes only files, never directories. The kept file is
        // matched by exact absolute-path string equality.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                deleteDirRoom(f, notDeleteDirPath);
            }
        } else if (dir.exists()) {
            if (!dir.getAbsolutePath().equals(notDeleteDirPath))
                dir.delete();
        }

    }

    public void mp4ToTs(String input, String output) {
        // The leading spaces separate the arguments in the concatenated command line.
        input = " " + input;
        output = " " + output;
        String cmdline = "ffmpeg -i" + input + " -c copy -bsf:v h264_mp4toannexb -f mpegts" + output;
        // The ffmpeg return code is not checked here.
        UtilityAdapter.FFmpegRun("", cmdline);
    }

    public boolean ts2Mp4(List<String> input, String output) {

        StringBuilder cmdLine = new StringBuilder();
        cmdLine.append("ffmpeg");
        cmdLine.append(" -i");
        String concat = "concat:";
        // Builds "concat:a|b|c" and then drops the trailing pipe. For an empty list, "concat:" is
        // cut to "concat".
        for (String s : input)
            concat = concat + s + "|";
        concat = concat.substring(0, concat.length() - 1);
        cmdLine.append(" " + concat);
        cmdLine.append(" -c");
        cmdLine.append(" copy");
        cmdLine.append(" -bsf:a");
        // aac_adtstoasc converts the ADTS AAC audio from TS input for the MP4 container, and -y
        // overwrites an existing output.
        cmdLine.append(" aac_adtstoasc");
        cmdLine.append(" -y");
        cmdLine.append(" " + output);
        // Returns true only when FFmpegRun returns 0.
        return UtilityAdapter.FFmpegRun("", cmdLine.toString()) == 0;
    }

    /**
     * Computed once when the fragment is constructed and used as the output directory name.
     */
    String key = FileUtils.getFileName("");

    private void initMediaRecorder() {
        mMediaRecorder = new MediaRecorderNative();
        // The media object's output location combines key with VCamera's video cache path.
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath());
        mMediaObject.setMaxDuration((int) maxDuration);
        mMediaRecorder.setSurfaceHolder(surfaceView.getHolder());
        mMediaRecorder.prepare();
        // Resets the native filter parser for this recording session.
        UtilityAdapter.freeFilterParser();
        UtilityAdapter.initFilterParser();
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_RECORD://录制中方法
                    if (!isRecordedOver) {
                        initRecordStatus(true);
                        stopPauseTime = System.currentTimeMillis();
                        // Example: paused at 5000 and resumed at 6500, so pausedTime is 1500 and
                        // is added to totalPauseTime. Before any pause, the 0 set in
                        // initiateRecording is added.
                        if (startPauseTime != 0) {
                            pausedTime = stopPauseTime - startPauseTime - 0;
                        }
                        totalPauseTime += pausedTime;// 总暂停时间
                        progressView.setCurrentState(VideoRecordProgressView.State.START);
                        // Starts the 100 ms timer chain.
                        myHandler.sendEmptyMessage(HANDLER_TIME);
                    }
                    break;
                case HANDLER_RECOED_PAUSE://暂停录制中方法
                    progressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
                    // Marks the segment boundary on the progress bar at the current total.
                    progressView.putProgressList((int) totalTime);
                    progressTimeList.add(totalTime);
                    startPauseTime = System.currentTimeMillis();
                    initRecordStatus(false);
                    break;
                case HANDLER_EDIT_VIDEO://结束录制方法
                    // Polled every 100 ms: a result of 100 starts synthesis, -1 reports failure,
                    // and any other value retries.
                    int rst = UtilityAdapter.FilterParserAction("", 5);
                    if (rst == 100) {
                        syntVideo();
                    } else if (rst == -1) {
                        showToast("视频合成失败");
                        dialogLoading.stopLoading();
                    } else {
                        sendEmptyMessageDelayed(HANDLER_EDIT_VIDEO, 100);
                    }
                    break;
                case HANDLER_TIME://录制时间方法
                    // Example: 9000 ms after firstTime with totalPauseTime 1500, totalTime is
                    // 7500.
                    totalTime = System.currentTimeMillis() - firstTime - totalPauseTime - 0;
                    // At the limit, recording stops and pauses even while the finger is still
                    // down.
                    if (totalTime >= maxDuration) {
                        mMediaRecorder.stopRecord();
                        myHandler.sendEmptyMessage(HANDLER_RECOED_PAUSE);
                    } else {
                        myHandler.sendEmptyMessageDelayed(HANDLER_TIME, 100);
                    }
                    break;
            }
        }
    };

    /**
     * 录制完成
     */
    private void recordOver() {
        mMediaRecorder.stopRecord();
        // Requires at least one part and the progress view's minimum length; the toast states 2
        // seconds.
        if (mMediaObject.getMediaParts().size() > 0 && totalTime >= progressView.getMinRecorderTime()) {
            dialogLoading.startLoading();
            myHandler.sendEmptyMessage(HANDLER_EDIT_VIDEO);
        } else {
            Toasty.normal(getContext(), "视频最小时长2秒").show();
        }
    }

    /**
     * 删除提示弹窗
     */
    private void showDeleteDialog() {
        BaseDialog dialog = new BaseDialog.Builder(getContext())
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_delete_audio)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                // Only the confirm button deletes; the close button just
                                // dismisses.
                                deleteVideo();
                                break;
                        }
                    }
                })
                .create();
        // The shared dialog layout's text is replaced with the delete prompt.
        TextView tv_title = dialog.findViewById(R.id.tv_tip_content);
        tv_title.setText("确认删除上一段视频？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 放弃录制提示弹窗
     */
    private void showGoBackDialog() {
        BaseDialog dialog = new BaseDialog.Builder(getContext())
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                .setContentViewID(R.layout.dialog_abandon_recording)
                .setMargin(ScreenUtil.dip2px(50), 0, ScreenUtil.dip2px(50), 0)
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View v) {
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_dialog_ok:
                                // Confirming leaves without synthesizing, so the recorded parts
                                // are not processed.
                                abandonRecord();
                                break;
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 放弃当前编辑的video
     */
    private void abandonRecord() {
        getActivity().finish();
    }


    /**
     * Only logs the thumbnail and output paths; the VideoData built in onPostExecute carries just
     * the video url.
     */
    private void getVideoData(VideoData videoData) {
        Log.i("000", "～～～～～～～～～视频封面：" + mMediaObject.getOutputVideoThumbPath());
        Log.i("000", "～～～～～～～～～视频地址：" + mMediaObject.getOutputVideoPath());
        Log.i("000", "～～～～～封面～～～～path：" + videoData.getImage_url());
        Log.i("000", "～～～～～视频～～～～path：" + videoData.getVideo_url());
    }
}
