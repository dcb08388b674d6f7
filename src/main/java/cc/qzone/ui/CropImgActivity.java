/*
 * Lets the user crop the photo at photoUrl with uCrop, then uploads the crop and sets it as their
 * background. A square crop is shown first; turning on the switch, allowed only for VIP users,
 * swaps to a crop with the screen's aspect ratio and enables the transparency slider. The use
 * button calls cropAndSaveImage, onCropFinish uploads the output file, uploadImageSuc asks for the
 * wallpaper to be set, and setWallpaperSuc posts a PersonBgAlphaEvent and closes. A VIP event
 * received while the screen is open unlocks full-screen mode at once.
 */
package cc.qzone.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import cc.qzone.R;
import cc.qzone.app.UserManager;
import cc.qzone.contact.UploadWallpaperConstact;
import cc.qzone.event.IUserEvent;
import cc.qzone.event.PersonBgAlphaEvent;
import cc.qzone.presenter.UploadWallpaperPresenter;
import cc.qzone.ui.fragment.CropFragment;
import cc.qzone.utils.FileUtils;
import cc.qzone.view.RangeSeekBar;
import cc.qzone.view.SwitchButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.roundview.RoundFrameLayout;
import com.orhanobut.logger.Logger;
import com.tellelix.annotation.Presenter;
import com.tellelix.base.BaseActivity;
import com.tellelix.helper.ILoading;
import com.tellelix.utils.UiUtils;
import com.tellelix.view.dialog.TextDialogLoading;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import es.dmoral.toasty.Toasty;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/cropImg")
public class CropImgActivity extends BaseActivity implements UCropFragmentCallback, UploadWallpaperConstact.View {

    @Autowired
    String photoUrl;

    @Presenter
    UploadWallpaperPresenter uploadPresenter;

    @BindView(R.id.sb_default)
    SwitchButton sbDefault;
    @BindView(R.id.rangSeekBar)
    RangeSeekBar rangSeekBar;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.rfl_vip)
    RoundFrameLayout rflVip;
    private ILoading mLoading;
    /**
     * Crop mode of the current fragment; read again when the wallpaper is set and in the posted
     * event.
     */
    private boolean isFullScreen;
    /**
     * Shown from the upload until the set-wallpaper result; mLoading is a separate dialog driven
     * by loadingProgress.
     */
    private TextDialogLoading loading;
    private CropFragment cropFragment;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Must come before startCropFragment, which reads photoUrl.
        ARouter.getInstance().inject(this);
        loading = new TextDialogLoading(this);
        startCropFragment(false);
        // The slider starts locked because transparency only applies in full-screen mode.
        rangSeekBar.setEnabled(false);
        rangSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The left thumb is a 0-100 percentage of transparency; for example, 30 gives
                // alpha 70.
                int alp = (int) rangSeekBar.getCurrentRange()[0];
                setBackgroundAlpha(100-alp);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        sbDefault.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The current crop fragment is removed first so only one is attached. Turning the
                // switch off also resets the slider to 0 and the background to fully opaque.
                removeOldCrop();
                if (isChecked) {
                    startCropFragment(true);
                    rangSeekBar.setEnabled(true);
                } else {
                    startCropFragment(false);
                    rangSeekBar.setEnabled(false);
                    rangSeekBar.setValue(0);
                    setBackgroundAlpha(100);
                }
            }
        });
        sbDefault.setEnabled(UserManager.getInstance().isVip());
        // INVISIBLE hides the VIP prompt but keeps its space in the layout.
        rflVip.setVisibility(UserManager.getInstance().isVip() ? View.INVISIBLE : View.VISIBLE);
    }

    // alpha is a percentage (0-100), mapped to the drawable's 0-255 range
    private void setBackgroundAlpha(int alpha) {
        // mutate() keeps the alpha change from reaching other views that share the same drawable
        // state. Example: 70 gives 70 * 255 / 100 = 178 after integer division.
        clBottom.getBackground().mutate().setAlpha(alpha * 255 / 100);
    }

    private void startCropFragment(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        Uri sourceUri = FileUtils.getMediaUriFromPath(this, photoUrl);
        // The crop output goes to a new file in the app cache, leaving the photoUrl file untouched;
        // a new name each time keeps the personal page's image loader from showing an older crop.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "crop_wallpaper_" + System.currentTimeMillis() + ".jpg"));
        UCrop of = UCrop.of(sourceUri, destinationUri);
        Point realScreen = UiUtils.getRealScreen(this);
        // Full screen uses the real screen's width to height, for example 1080:2340; otherwise it
        // uses width to width, a square.
        if (isFullScreen) {
            of = of.withAspectRatio(realScreen.x, realScreen.y);
        } else {
            of = of.withAspectRatio(realScreen.x, realScreen.x);
        }
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // The fragment takes its source, destination and aspect ratio from the extras of the
        // intent uCrop builds.
        cropFragment = CropFragment.newInstance(of.getIntent(this).getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .add(isFullScreen ? R.id.fragment_container : R.id.fragment_container2, cropFragment, "UCropFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void loadingProgress(boolean isShow) {
        // mLoading is made on first show; hiding before any show does nothing.
        if (isShow) {
            if (mLoading == null) {
                mLoading = new TextDialogLoading(this);
            }
            mLoading.startLoading();
        } else {
            if (mLoading != null) {
                mLoading.stopLoading();
            }
        }
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        mLoading.stopLoading();
        if (result.mResultCode == UCrop.RESULT_ERROR) {
            Logger.e("onCropFinish error:" + result.toString());
            Toasty.normal(this, "裁剪失败").show();
        } else {
            // uCrop writes the output to the cache file chosen in startCropFragment.
            Uri outputUri = UCrop.getOutput(result.mResultData);
            Logger.e("onCropFinish:" + outputUri.toString());
            String realPath = FileUtils.getRealFilePath(this, outputUri);
            // The upload starts only when the URI resolves to a file path; otherwise nothing
            // further happens.
            if (!TextUtils.isEmpty(realPath)) {
                loading.startLoading();
                uploadPresenter.uploadImage(realPath);
            }
        }
    }

    @OnClick({R.id.rtv_use, R.id.rfl_vip,R.id.cl_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_use:
                // The result returns asynchronously through onCropFinish.
                cropFragment.cropAndSaveImage();
                break;
            case R.id.rfl_vip:
                ARouter.getInstance().build("/base/vipOpen").navigation();
                break;
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Both loading dialogs are dismissed, then mLoading and cropFragment are cleared before the
        // base class is destroyed.
        if (mLoading != null) {
            mLoading.stopLoading();
        }
        if (loading != null) {
            loading.stopLoading();
        }
        mLoading = null;
        cropFragment = null;
        super.onDestroy();
    }

    @Override
    public void uploadImageSuc(String imageFile, String wallpaperId) {
        // Transparency is read from the slider again here, as an integer percentage.
        int alpha = (int) (100-rangSeekBar.getCurrentRange()[0]);
        uploadPresenter.setWallpaper(imageFile, wallpaperId, isFullScreen, alpha);
    }

    @Override
    public void uploadImageFailure(String message) {
        loading.stopLoading();
        Toasty.normal(this, message).show();
    }

    @Override
    public void setWallpaperSuc(String url) {
        loading.stopLoading();
        // The same slider value as a fraction: slider 30 gives 0.7 here and 70 in uploadImageSuc.
        float alpha=(100-rangSeekBar.getCurrentRange()[0])/100f;
        EventBus.getDefault().post(new PersonBgAlphaEvent(isFullScreen,alpha,url));
        Toasty.normal(this, "设置背景成功").show();
        finish();
    }

    @Override
    public void setWallpaperFailure(String message) {
        loading.stopLoading();
        Toasty.normal(this, message).show();
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isOpenSwipe() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_personal_vip;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipEvent(IUserEvent.VIPEvent event) {
        // Becoming VIP switches straight to a full-screen crop and checks the switch; the prompt's
        // visibility is refreshed for any VIP event.
        if (event.isVip) {
            removeOldCrop();
            startCropFragment(true);
            sbDefault.setEnabled(true);
            sbDefault.setChecked(true);
            rangSeekBar.setEnabled(true);
        }
        rflVip.setVisibility(UserManager.getInstance().isVip() ? View.INVISIBLE : View.VISIBLE);
    }

    private void removeOldCrop() {
        // Expects cropFragment to be set, as startCropFragment does in initView.
        getSupportFragmentManager().beginTransaction()
                .remove(cropFragment).commitAllowingStateLoss();
    }
}
