/*
 * Scans a QR code with the camera, or decodes one from a picked image, and routes the text it
 * finds. onStart asks for the camera permission through EasyPermissions and starts the camera and
 * spotting; onStop stops the camera, and a grant that arrives later restarts it in
 * onPermissionsGranted. The live scan and a decoded image both end in onScanQRCodeSuccess. Content
 * that PushHandler.isQZoneBusiness or ToolUtil.isContainsHttpUrl accepts goes to the application's
 * push handler as a jump message. Any other text opens the result page, and in every case the
 * activity then closes.
 */
package cc.qzone.ui.personal.setting;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.constant.Constants;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.receiver.PushHandler;
import cc.qzone.utils.CommUtils;
import cc.qzone.utils.ToolUtil;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tellelix.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加好友-二维码
 *
 */
@Route(path = "/base/setting/addFriendByQRCode")
public class AddFriendByQRCodeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, QRCodeView.Delegate {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    @BindView(R.id.zxingview)
    QRCodeView mQRCodeView;
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.tv_bar_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @OnClick({R.id.img_back, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_next:
                // Starts image picking through CommUtils; the reply is handled in
                // onActivityResult, which decodes the first returned path.
                CommUtils.getImage(this, 1, false, false, false, null, false);
                break;
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Scan results and camera failures arrive through the Delegate callbacks
        // onScanQRCodeSuccess and onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This only asks when CAMERA is missing; the camera start below runs either way.
        requestCodeQRCodePermissions();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    public void onResume() {
        mQRCodeView.showScanRect();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "是否允许打开相机", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("000", "result:" + result);
        // Content that either check accepts is dispatched inside the app; everything else, plain
        // text included, is passed to the QRCodeResult page in the content extra.
        if (PushHandler.isQZoneBusiness(result) || ToolUtil.isContainsHttpUrl(result)) {
            sendMessage(result);
        } else {
            //跳转到结果页
            ARouter.getInstance().build("/base/setting/QRCodeResult")
                    .withString("content", result)
                    .navigation();
        }
        // Runs after both branches, so each scan or decoded image closes the screen after one
        // result.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toasty.info(this, "打开相机失败").show();
        Log.e("000", "open camera error!");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and closes the activity through exit().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both resultCode and requestCode are compared with Constants.GET_IMAGE; a null intent or
        // any other code leaves the screen as it is.
        if (resultCode == Constants.GET_IMAGE && data != null) {
            switch (requestCode) {
                case Constants.GET_IMAGE:
                    ArrayList<String> pictures = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is decoded; a missing or empty list does
                    // nothing.
                    if (pictures != null && pictures.size() > 0) {
                        getImgContent(pictures.get(0));
                    }
                    break;
            }
        }
    }

    private void getImgContent(final String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            Toasty.info(this, "无法识别的图片").show();
        } else {
            // The decode runs in a Runnable posted with runOnUiThread, so the toast and
            // onScanQRCodeSuccess both run on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = scanningImage(imagePath);
                    // A null result, for example from a path whose file does not exist, shows the
                    // unrecognised-image toast instead of routing.
                    if (result != null) {
                        onScanQRCodeSuccess(result);
                    } else {
                        Toasty.info(AddFriendByQRCodeActivity.this, "无法识别的图片").show();
                    }
                }
            });
        }
    }

    /**
     * 扫描二维码图片的方法
     */
    public String scanningImage(String path) {
        // Returns null without decoding when no file exists at the path, so callers handle a
        // missing file like an image that cannot be read.
        File file = new File(path);
        if (file.exists()) {
            return QRCodeDecoder.syncDecodeQRCode(path);
        } else {
            return null;
        }
    }


    /**
     * 发送扫描结果到消息处理队列
     */
    private void sendMessage(String contentsToEncode) {
        // Wraps the scanned text in a QZonePushMessage with what set to PushHandler.JUMP_WHAT. It
        // is passed directly to handleUrlMessage with this activity as context, not sent through a
        // Handler.
        Message message = new Message();
        message.what = PushHandler.JUMP_WHAT;
        QZonePushMessage qZonePushMessage = new QZonePushMessage(contentsToEncode);
        message.obj = qZonePushMessage;
        QZoneApplication.getInstance().getPushHandler().handleUrlMessage(AddFriendByQRCodeActivity.this, message);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The start in onStart failed without the permission; a grant starts the camera again.
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }


    @Override
    protected int setLayoutID() {
        return R.layout.activity_add_friend_by_qrcode;
    }

}
