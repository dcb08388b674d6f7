/*
 * Records a clip of up to 15 seconds from the back or front camera as a series of segment files,
 * then joins them into one MP4 and returns it to the calling activity. Each record click steps
 * mRecorderState through init, recording and pause. Every start reopens the camera, builds a fresh
 * MediaRecorder capped at the time left and adds a file path to mp4PathList, and every pause stops
 * that recorder and appends the Chronometer's cumulative time to lastPauseTimes. Deleting the last
 * segment drops the last entry of each list and rewinds the timer. The next button merges the
 * segments on a single worker thread and posts the result back to the UI thread, which sets the
 * activity result and finishes.
 */
package cc.qzone.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.bean.feed.data.VideoData;
import cc.qzone.constant.Constants;
import cc.qzone.utils.FileUtils;
import cc.qzone.utils.VideoUtils;
import cc.qzone.view.TipPopWindow;
import cc.qzone.view.mediea.VideoRecordProgressView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tellelix.base.BaseFragment;
import com.tellelix.utils.RxTaskUtils;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.BaseDialog;
import com.tellelix.view.dialog.TextDialogLoading;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public class VideoRecordFragment extends BaseFragment {


    @BindView(R.id.record_video)
    Button btRecord;
    @BindView(R.id.record_time)
    Chronometer mRecordTime;
    @BindView(R.id.record_surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.record_next)
    Button btNext;
    @BindView(R.id.record_progress)
    VideoRecordProgressView progressView;
    @BindView(R.id.bt_change_camera)
    Button btChangeCamera;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.delete_video)
    ImageButton btDelete;
    @BindView(R.id.recorder_surface_parent)
    RelativeLayout topLayout;

    /**
     * One thread runs merge jobs one at a time, away from the UI thread.
     */
    private Executor executor = Executors.newFixedThreadPool(1);
    private SurfaceHolder mSurfaceHolder;
    /**
     * A new recorder is created for each segment in configMediaRecorder, and stopRecord releases
     * and nulls it, so it is non-null only while a segment is being set up or recorded.
     */
    private MediaRecorder mediaRecorder;
    /**
     * These are the values of mRecorderState, and setUpRecord picks its action from the current
     * one; STATE_OVER is set when the time cap is hit.
     */
    public final static int STATE_INIT = 0;
    public final static int STATE_RECORDING = 1;
    public final static int STATE_PAUSE = 2;
    public final static int STATE_OVER = 3;
    private int mRecorderState;
    /**
     * This holds the elapsedRealtime of the last pause or delete, and refreshPauseUI uses it to
     * carry the shown time across a pause; 0 means there is no pause base.
     */
    private long mPauseTime = 0;
    /**
     * 0 selects the back camera and any other value the front one; the value also picks the
     * orientation hint in configMediaRecorder.
     */
    int mCameraId = 0;
    private Camera mCamera;
    /**
     * This is the total recording cap in milliseconds across all segments, checked by isMax and
     * used to size each segment's limit.
     */
    private int maxDuration = 15000;
    private String saveVideoPath = "";
    /**
     * This is the cumulative timer value in ms at the end of each finished segment, in recording
     * order; its last entry is the time already used.
     */
    private List<Long> lastPauseTimes = new ArrayList<>();//实际上的时间
    /**
     * These are the segment file paths in recording order; the last entry is the segment being
     * recorded or the one a delete removes.
     */
    private List<String> mp4PathList = new ArrayList<>();
    /**
     * The merged output path is fixed once in initView and reused by every merge.
     */
    private String outPutPath = "";
    /**
     * These parameters are read in configCameraParams, and switchCamera and configMediaRecorder
     * both take the preview and video sizes from them.
     */
    private Camera.Parameters params;
    private String currentVideoFilePath;
    private TipPopWindow tipPopWindow;
    private TextDialogLoading dialogLoading;

    public static VideoRecordFragment newInstance() {
        Bundle bundle = new Bundle();
        VideoRecordFragment fragment = new VideoRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Makes the host activity's window fullscreen before the fragment's own creation runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //全屏界面
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // recordOver shows this dialog, and doMp4Append stops it on both success and failure.
        dialogLoading = new TextDialogLoading(getContext());
        dialogLoading.setLoadingTip("视频处理中...");
        // The merged file's path is fixed here, once per view, in the same folder as the segments.
        outPutPath = getSDPath(getContext()) + File.separator + getVideoName();
        // The camera switch button is shown only on devices that report a front camera.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            btChangeCamera.setVisibility(View.VISIBLE);
        }
        //获取视图
        mSurfaceHolder = surfaceView.getHolder();
        // Only the holder is set up here; the camera opens from the registered callback in
        // surfaceCreated, once the surface exists.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //保持屏幕高亮
        mSurfaceHolder.setKeepScreenOn(true);
        //注册监听回调
        mSurfaceHolder.addCallback(mSurfaceCallBack);
        mRecorderState = STATE_INIT;
    }

    /**
     * Sets up the open camera for video. Non-landscape screens rotate the display 90 degrees, and
     * focus and stabilisation are enabled only when supported. The preview size is the listed size
     * whose ratio best matches the surface.
     */
    private void configCameraParams() {
        params = mCamera.getParameters();

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 竖屏
            params.set("orientation", "portrait");
            mCamera.setDisplayOrientation(90);
        } else {
            // 横屏
            params.set("orientation", "landscape");
            mCamera.setDisplayOrientation(0);
        }

        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {// 自动对焦
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        params.setRecordingHint(true);
        // 开启视频防抖
        if (params.isVideoStabilizationSupported()) {
            params.setVideoStabilization(true);
        }
        // 获取所有支持的分辨率
        List<Camera.Size> sizes = params.getSupportedPreviewSizes();

        // The surface's current width and height are used, so they must come from a laid-out view.
        // A 1080x1920 surface picks 1920x1080 if listed, otherwise the first size closest to a
        // 1.78 ratio, such as 1280x720.
        Camera.Size pictureSize = getCloselyPreSize(surfaceView.getWidth(), surfaceView.getHeight(), sizes);

        params.setPreviewSize(pictureSize.width, pictureSize.height);

        mCamera.setParameters(params);

    }

    /**
     * Clears the callbacks, stops the preview and releases the camera, then nulls mCamera so the
     * null checks elsewhere see no open camera; a second call does nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.setErrorCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Starts one segment into currentVideoFilePath, which setUpRecord sets first. It returns false
     * when prepare or start throws, after releasing the recorder and locking the camera back.
     */
    public boolean startRecord() {
        // The camera is reopened and then unlocked, because MediaRecorder can take a camera only
        // after unlock; the failure path and videoFinish lock it again.
        switchCamera(mCameraId);
        //解锁相机
        mCamera.unlock();

        configMediaRecorder();

        try {
            //准备
            mediaRecorder.prepare();
            //开始录制
            mediaRecorder.start();

            progressView.setCurrentState(VideoRecordProgressView.State.START);
            ivBack.setVisibility(View.INVISIBLE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();
            return false;
        }
    }

    /**
     * Ends the current segment. Listeners are cleared before stop so no callback arrives during
     * teardown, and a RuntimeException from stop, which MediaRecorder throws when it captured no
     * valid data, is only logged. The timer then stops, and its cumulative value goes to both the
     * progress view and lastPauseTimes.
     */
    public void stopRecord() {
        mediaRecorder.setOnErrorListener(null);
        mediaRecorder.setPreviewDisplay(null);
        mediaRecorder.setOnInfoListener(null);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mediaRecorder.reset();

        mPauseTime = SystemClock.elapsedRealtime();
        //秒表停止计时
        mRecordTime.stop();
        progressView.setCurrentState(VideoRecordProgressView.State.PAUSE);

        progressView.putProgressList(getTimerTime(mRecordTime));

        // getTimerTime returns whole seconds times 1000, so a timer showing 00:07 stores 7000.
        long pauseTime = getTimerTime(mRecordTime);
        lastPauseTimes.add(pauseTime);
        Log.i("000", "time\uff5e\uff01\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e " + pauseTime);
        //释放MediaRecorder
        mediaRecorder.release();
        mediaRecorder = null;

    }

    @OnClick({R.id.record_video, R.id.record_next, R.id.iv_back, R.id.delete_video, R.id.bt_change_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_video:
                doRecord();
                break;
            case R.id.record_next:
                recordOver();
                break;
            // If enough has been recorded to keep, the user is asked before leaving; otherwise the
            // activity finishes at once.
            case R.id.iv_back:
                if (isCanEdit()) {
                    //对已经录制的视频做删除处理
                    showGoBackDialog();
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.delete_video:
                showDeleteDialog();
                break;
            case R.id.bt_change_camera:
                changeCamera();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles between id 0 (back) and 1 (front); switchCamera reopens the camera and restarts the
     * preview.
     */
    public void changeCamera() {
        if (mCameraId == 0) {
            switchCamera(1);
        } else {
            switchCamera(0);
        }
    }

    /**
     * Record clicks are ignored once the timer has reached maxDuration.
     */
    private void doRecord() {
        if (!isMax()) {
            setUpRecord();
        }
    }

    /**
     * The id is stored first so that later startRecord calls reopen the same camera. Any open
     * camera is then closed, and the back camera is opened for 0 or the front one otherwise. A
     * failure to set the preview display is logged and leaves the preview stopped.
     */
    public void switchCamera(int mCameraId) {
        this.mCameraId = mCameraId;
        if (mCamera != null) {
            releaseCamera();
        }
        if (mCameraId == 0) {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }

        if (mCamera == null) {
            showToast("未获取到摄像头!");
        } else {
            try {
                configCameraParams();
                // The holder gets a fixed size only when VideoUtils finds a best preview size in
                // params.
                if (VideoUtils.getBestPreViewSize(params) != null) {
                    mSurfaceHolder.setFixedSize(VideoUtils.getBestPreViewSize(params).width,
                            VideoUtils.getBestPreViewSize(params).height);
                }
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                Log.d("000", "Error starting camera preview: " + e.getMessage());
            }
        }
    }

    /**
     * 通过对比得到与宽高比最接近的尺寸（如果有相同尺寸，优先选择）
     *
     * @param surfaceWidth 需要被进行对比的原宽
     * @param surfaceHeight 需要被进行对比的原高
     * @param preSizeList 需要对比的预览尺寸列表
     * @return 得到与原宽高比例最接近的尺寸
     */
    protected Camera.Size getCloselyPreSize(int surfaceWidth, int surfaceHeight, List<Camera.Size> preSizeList) {
        int ReqTmpWidth;

        int ReqTmpHeight;

        // The request is put long side first, so a portrait 1080x1920 surface is compared as
        // 1920x1080, ratio 1.78, against each size's width over height.
        if (surfaceWidth < surfaceHeight) {
            ReqTmpWidth = surfaceHeight;
            ReqTmpHeight = surfaceWidth;
        } else {
            ReqTmpWidth = surfaceWidth;
            ReqTmpHeight = surfaceHeight;
        }

        float reqRatio = ((float) ReqTmpWidth) / ReqTmpHeight;
        float curRatio, deltaRatio;
        float deltaRatioMin = Float.MAX_VALUE;
        Camera.Size retSize = null;
        // 寻找宽高比例最接近的尺寸
        for (Camera.Size size : preSizeList) {
            // An exact size match returns at once; otherwise the smallest ratio gap wins, ties
            // keep the earlier size, and an empty list returns null.
            if (size.width == ReqTmpWidth && size.height == ReqTmpHeight) {
                return size;
            }
            curRatio = ((float) size.width) / size.height;
            // 计算预览图片getSurfaceWidth 宽高比分辨率与原比例差距
            deltaRatio = Math.abs(reqRatio - curRatio);
            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin = deltaRatio;
                retSize = size;
            }
        }
        return retSize;
    }

    /**
     * Handles one record click by state: init and pause start a new segment, recording pauses it,
     * and over only shows the cap toast. The new path enters mp4PathList before startRecord runs,
     * and removeFile takes it out again on failure, which returns before the state changes.
     */
    private void setUpRecord() {
        if (mRecorderState == STATE_INIT) {//初始状态
            if (getSDPath(getContext()) == null) {
                return;
            }
            currentVideoFilePath = getSDPath(getContext()) + File.separator + getVideoName();
            mp4PathList.add(currentVideoFilePath);
            //开始录制
            if (!startRecord()) {
                removeFile(currentVideoFilePath);
                return;
            }
            //刷新录制按钮状态
            refreshControlUI();
            // refreshControlUI ran while the state was still init, so it started the timer from
            // zero.
            mRecorderState = STATE_RECORDING;
        } else if (mRecorderState == STATE_RECORDING) {//录制状态  点击暂停
            // A focus request is made before stopping, and the callback cancels it once focus
            // succeeds.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        camera.cancelAutoFocus();
                    }
                }
            });
            //暂停录制
            stopRecord();
            // refreshPauseUI runs while the state is still recording, so it only sets the delete
            // and next buttons from isCanEdit.
            refreshPauseUI();
            mRecorderState = STATE_PAUSE;
        } else if (mRecorderState == STATE_PAUSE) { //暂停状态 点击重新录制
            if (getSDPath(getContext()) == null) {
                return;
            }
            currentVideoFilePath = getSDPath(getContext()) + File.separator + getVideoName();
            mp4PathList.add(currentVideoFilePath);
            //开始录制
            if (!startRecord()) {
                removeFile(currentVideoFilePath);
                return;
            }
            // This runs while the state is still pause, so refreshPauseUI resumes the timer from
            // the paused value and hides the edit buttons during recording.
            refreshPauseUI();
            mRecorderState = STATE_RECORDING;
        } else if (mRecorderState == STATE_OVER) {
            showToast("视频最大录制15秒");
        }
    }

    /**
     * 更新mediaRecorder参数
     */
    private void configMediaRecorder() {
        // Setters run in the order MediaRecorder requires: sources, then output format, then
        // encoders and their settings, then the output file.
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera);
        mediaRecorder.setOnErrorListener(OnErrorListener);
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioChannels(2);
        int remainDuration;
        // Each segment is capped at the time left; with a last entry of 7000, remainDuration is
        // 15000 - 7000 = 8000 ms.
        if (lastPauseTimes.size() > 0) {
            remainDuration = (int) (maxDuration - lastPauseTimes.get(lastPauseTimes.size() - 1));
        } else {
            remainDuration = maxDuration;
        }
        mediaRecorder.setMaxDuration(remainDuration);
        // When the cap is hit, the state becomes over before videoFinish runs, so refreshPauseUI
        // takes its over branch.
        mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    mRecorderState = STATE_OVER;
                    videoFinish();
                }
            }
        });

        mediaRecorder.setAudioEncodingBitRate(44100);

        // The frame rate comes from the high quality profile. The bit rate is limited: a profile
        // rate above 2097152 bits per second gives 2097152, otherwise 1048576.
        CamcorderProfile mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // Set high definition video recording parameters
        if (mProfile.videoBitRate > 2 * 1024 * 1024)
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        else
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        mediaRecorder.setVideoFrameRate(mProfile.videoFrameRate);

        // The rotation hint is 90 degrees for the back camera and 270 for the front one.
        mediaRecorder.setOrientationHint(mCameraId == 0 ? 90 : 270);
        if (VideoUtils.getBestVideoSize(params) != null) {
            mediaRecorder.setVideoSize(VideoUtils.getBestVideoSize(params).width, VideoUtils.getBestVideoSize(params).height);
        }
        // currentVideoFilePath must already be set by setUpRecord when this runs.
        mediaRecorder.setOutputFile(currentVideoFilePath);
    }

    private void showToast(String msg) {
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * On a recorder error the recorder passed in is reset, and exceptions from that reset are only
     * logged.
     */
    private MediaRecorder.OnErrorListener OnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (mr != null) {
                    mr.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drops the last segment's file and progress mark and returns to pause or init, depending on
     * whether any segment remains. It then removes the last pause time and rewinds the timer to
     * the previous total. With pause times 5000 and 9000, the base becomes now - 5000, so 00:05
     * shows.
     */
    private void deleteVideo() {
        progressView.setCurrentState(VideoRecordProgressView.State.PAUSE);
        if (mp4PathList.size() > 0) {
            String path = mp4PathList.get(mp4PathList.size() - 1);
            removeFile(path);
            progressView.removeLastProgress();

        }
        if (mp4PathList.size() > 0) {
            mRecorderState = STATE_PAUSE;
        } else {
            mRecorderState = STATE_INIT;
        }
        if (lastPauseTimes.size() > 0) {
            lastPauseTimes.remove(lastPauseTimes.size() - 1);
        }
        mPauseTime = SystemClock.elapsedRealtime();
        if (lastPauseTimes.size() > 0) {
            long last = lastPauseTimes.get(lastPauseTimes.size() - 1);
            mRecordTime.setBase(mPauseTime - last);
            Log.i("000", "\u00b7\uff5e\uff5e\uff5elastPauseTimes\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e\uff5e" + last);
        } else {
            mRecordTime.setBase(mPauseTime);
        }
        initCanEdit(isCanEdit());

    }

    /**
     * Deletes the file if present and removes the path from mp4PathList; List.remove(Object) drops
     * only the first equal entry.
     */
    private void removeFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        mp4PathList.remove(path);
    }


    /**
     * 开始录制时，刷新按钮状态
     */
    private void refreshControlUI() {
        // Only the init branch starts the timer: the base set to now makes it count from zero, and
        // the camera switch stays hidden while recording.
        if (mRecorderState == STATE_INIT) {
            mRecordTime.setBase(SystemClock.elapsedRealtime());
            mRecordTime.start();
            btChangeCamera.setVisibility(View.GONE);
        } else if (mRecorderState == STATE_RECORDING) {
            mPauseTime = 0;
            mRecordTime.stop();
        }
    }

    /**
     * Callers run this before setting the new state, so recording means a pause just happened,
     * pause means recording resumes, and over means the cap was reached.
     */
    private void refreshPauseUI() {
        if (mRecorderState == STATE_RECORDING) {
            initCanEdit(isCanEdit());
        } else if (mRecorderState == STATE_PAUSE) {
            if (mPauseTime == 0) {
                mRecordTime.setBase(SystemClock.elapsedRealtime());
            } else {
                // The base is shifted so the shown time continues. Paused at 8000 with base 1000
                // (7 s shown) and resumed at 20000, the base becomes 13000, still showing 7 s.
                mRecordTime.setBase(SystemClock.elapsedRealtime() - (mPauseTime - mRecordTime.getBase()));
            }
            mRecordTime.start();
            ivBack.setVisibility(View.INVISIBLE);
            btChangeCamera.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
            btNext.setVisibility(View.INVISIBLE);
        } else if (mRecorderState == STATE_OVER) {
            ivBack.setVisibility(View.VISIBLE);
            initCanEdit(isCanEdit());
        }
    }

    /**
     * The camera switch stays hidden either way; only the next and delete buttons follow canEdit.
     */
    private void initCanEdit(boolean canEdit) {
        if (canEdit) {
            btChangeCamera.setVisibility(View.INVISIBLE);
            btNext.setVisibility(View.VISIBLE);
            btDelete.setVisibility(View.VISIBLE);
        } else {
            btChangeCamera.setVisibility(View.INVISIBLE);
            btNext.setVisibility(View.INVISIBLE);
            btDelete.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ends the session once the cap is reached: it stops the segment and shows the end controls,
     * then gives up the camera entirely.
     */
    private void videoFinish() {
        mCamera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    camera.cancelAutoFocus();
                }
            }
        });
        stopRecord();
        refreshPauseUI();
        mCamera.lock();         // take camera access back from MediaRecorder

        releaseCamera();
    }

    /**
     * mp4PathList is copied so the worker merges a fixed list, and doMp4Append runs on the single
     * executor thread while the loading dialog shows.
     */
    private void recordOver() {
        dialogLoading.startLoading();

        final List<String> paths = new ArrayList<>(mp4PathList);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doMp4Append(paths, outPutPath);
            }
        });
    }

    /**
     * Posts to the UI thread only while attached to an activity; otherwise the action is dropped.
     */
    private void runOnUi(Runnable action) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /**
     * Asks before deleting the last segment. Outside touches do not close the dialog, and either
     * button dismisses it before acting.
     */
    private void showDeleteDialog() {
        BaseDialog dialog = new BaseDialog.Builder(getContext())
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                // 自定义布局View id
                .setContentViewID(R.layout.dialog_delete_audio)
                // 设置 Margin
                .setMargin(ScreenUtil.dip2px(50.0F), 0, ScreenUtil.dip2px(50.0F), 0)
                // 设置点击事件
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                deleteVideo();
                                btChangeCamera.setVisibility(View.VISIBLE);
                                // Runs after deleteVideo; the chronometer restarts from zero only
                                // when no segment is left.
                                if (mp4PathList.isEmpty()) {
                                    mRecordTime.setBase(SystemClock.elapsedRealtime());
                                }
                                break;
                            default:
                                break;
                        }
                    }

                })
                .create(); // 创建对话框，自定义对话框使用 (dialog.create() 不会show())
        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_tip_content);
        tvTip.setText("确认删除上一段视频？");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirms leaving; OK finishes the activity through abandonRecord, which leaves the segment
     * files on disk.
     */
    private void showGoBackDialog() {
        BaseDialog dialog = new BaseDialog.Builder(getContext())
                .setFillWidth(true)
                .setGravity(Gravity.CENTER)
                // 自定义布局View id
                .setContentViewID(R.layout.dialog_abandon_recording)
                // 设置 Margin
                .setMargin(ScreenUtil.dip2px(50.0F), 0, ScreenUtil.dip2px(50.0F), 0)
                // 设置点击事件
                .setOnClick(R.id.tv_dialog_ok, R.id.iv_close)
                .setOnClickListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.tv_dialog_ok:
                                abandonRecord();
                                break;
                            default:
                                break;
                        }
                    }

                })
                .create(); // 创建对话框，自定义对话框使用 (dialog.create() 不会show())
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void abandonRecord() {
        getActivity().finish();
    }

    /**
     * Returns the video folder under external storage and creates it if missing. When storage is
     * not mounted it shows a toast and returns null, and setUpRecord stops on null.
     */
    public static String getSDPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toasty.normal(context, "请查看你的SD卡是否存在").show();
            return null;
        } else {


            File sdDir = Environment.getExternalStorageDirectory();
            File mDirFile = new File(sdDir.toString() + File.separator + Constants.VIDEO_PATH);
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
            }
            return sdDir.toString() + File.separator + Constants.VIDEO_PATH;
        }
    }

    private String getVideoName() {
        return "VID_" + FileUtils.getFileName("") + ".mp4";
    }

    private String getVideoCoverName() {
        return "IMG_" + FileUtils.getFileName("") + ".jpg";
    }

    private void mergeRecordVideoFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] videos = {saveVideoPath, currentVideoFilePath};
                    VideoUtils.appendVideo(getContext(), getSDPath(getContext()) + "append.mp4", videos);
                    File recordFile = new File(saveVideoPath);
                    File newFile = new File(getSDPath(getContext()) + "append.mp4");
                    newFile.renameTo(recordFile);
                    if (recordFile.exists()) {
                        newFile.delete();
                        File currentFile = new File(currentVideoFilePath);
                        currentFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Runs on the caller's thread and posts UI updates to the main thread. The loading dialog is
     * stopped on both success and failure.
     */
    private void doMp4Append(List<String> pathList, final String outPutPath) {
        // Any existing file at the output path is removed first so the merge writes a fresh one.
        try {
            File file = new File(outPutPath);
            if (file.exists()) {
                file.delete();
            }
            VideoUtils.appendMp4List(pathList, outPutPath);
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    dialogLoading.stopLoading();
                    getVideoData(outPutPath);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    dialogLoading.stopLoading();
                    showToast("视频处理异常");
                }
            });
        }

    }

    /**
     * Editing needs at least one segment and a timer value at or above the progress view's
     * minimum.
     */
    private boolean isCanEdit() {
        return getTimerTime(mRecordTime) >= progressView.getMinRecorderTime() && mp4PathList.size() > 0;

    }

    /**
     * True once the timer shows 15 s or more.
     */
    private boolean isMax() {
        if (mRecordTime.getText() == null) return false;
        return (getTimerTime(mRecordTime)) >= maxDuration;

    }

    /**
     * Uses only the text after the last colon, so "00:12" gives 12 * 1000 = 12000; null text gives
     * 0.
     */
    private int getTimerTime(Chronometer mFocusTimer) {
        String timeText = null;
        int time = 0;
        if (mFocusTimer.getText() == null) return 0;
        timeText = mFocusTimer.getText().toString();
        String[] timeArray = timeText.split(":");
        if (timeArray.length > 0) {
            time = Integer.valueOf(timeArray[timeArray.length - 1]);
        }
        return time * 1000;
    }

    /**
     * 传值
     */
    private void getVideoData(String recordFile) {
        // Builds the result from the merged file and the cover path from VideoUtils, releases the
        // progress view, sets Constants.GET_VIDEO as the result code and finishes.
        VideoData data = new VideoData();
        data.setVideo_url(recordFile);
        data.setImage_url(VideoUtils.getVideoCover(getContext(), recordFile, getSDPath(getContext()), getVideoCoverName()));

        Intent intent = new Intent();
        intent.putExtra("result_video", data);
        if (progressView != null) {
            progressView.release();
        }
        getActivity().setResult(Constants.GET_VIDEO, intent);
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_video_record;
    }

    /**
     * Ties the camera to the surface's life: it opens when the surface appears and is released
     * when the surface goes.
     */
    private SurfaceHolder.Callback mSurfaceCallBack = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            switchCamera(mCameraId);
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (mSurfaceHolder.getSurface() == null) {
                return;
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // A recording in progress ends with the same steps as a pause click, and the camera is
            // locked back before release; a later record click then starts a new segment.
            if (mRecorderState == STATE_RECORDING && mediaRecorder != null) {
                stopRecord();
                refreshPauseUI();
                mRecorderState = STATE_PAUSE;
                mCamera.lock();
            }
            releaseCamera();
        }
    };

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // After a 1000 ms delay through RxTaskUtils.delayMain, a tip popup is anchored below the
        // progress view.
        RxTaskUtils.delayMain(1000, this, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                showDialog();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressView != null) {
            progressView.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showDialog() {
        tipPopWindow = new TipPopWindow(getContext(), 0, "至少录到这里");
        tipPopWindow.showAsDropDown(progressView, UiUtils.dip2px(getContext(), 22), UiUtils.dip2px(getContext(), 6));
    }

}
