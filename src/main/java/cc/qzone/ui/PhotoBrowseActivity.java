/*
 * Shows a full-screen image viewer: it reads a PhotoBrowseInfo parcel from the intent, builds one
 * GalleryPhotoView per photo up front and pages through them with a ViewPager whose adapter loads
 * each URL into the matching view with Glide. The first time the starting page becomes primary it
 * animates in from the thumbnail rect stored in the info, and finish animates the current page
 * back to its rect before really closing. A long press opens a dialog that saves the image through
 * the presenter, which reports back via onSaveSuccess or onSaveFailed, or shares it to QQ or
 * WeChat. photoViews, photoInfo and the bound views are shared by the adapter, the dialog and
 * finish.
 */
package cc.qzone.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.qzone.R;
import cc.qzone.app.QZoneApplication;
import cc.qzone.bean.PhotoBrowseInfo;
import cc.qzone.contract.PhotoBrowseContract;
import cc.qzone.presenter.PhotoBrowerPresenter;
import cc.qzone.util.AppUtils;
import cc.qzone.view.image.GalleryPhotoView;
import cc.qzone.view.image.HackyViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.tellelix.base.BaseActivity;
import com.tellelix.view.dialog.CommonDialog;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PhotoBrowseActivity extends BaseActivity<PhotoBrowerPresenter> implements PhotoBrowseContract.View {

    private static final String TAG = "PhotoBrowseActivity";

    /**
     * Holds one view per photo index, built once in loadPhotoInfo; pager page i always shows
     * photoViews.get(i), so nothing is inflated while paging.
     */
    private List<GalleryPhotoView> photoViews;

    private PhotoBrowseInfo photoInfo;

    @BindView(R.id.photo_viewpager)
    HackyViewPager photoViewpager;

    @BindView(R.id.v_background)
    View blackBackground;

    @BindView(R.id.dot_indicator)
    TextView dotIndicator;

    @BindView(R.id.pb_empty_tip)
    LottieAnimationView pbEmptyTip;

    private PhotoPagerAdapter photoAdapter;

    /**
     * A single fixed file in the external storage root; every QQ share writes over it.
     */
    private String shareImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shareimage.jpg";

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // If the intent carries no parcel, loadPhotoInfo already called finish, and the return
        // below leaves the pager without an adapter.
        loadPhotoInfo();

        if (photoInfo == null) {
            return;
        }

        // The indicator is 1-based: start position 0 of 5 photos shows "1/5".
        dotIndicator.setText(String.format("%1$d/%2$d", photoInfo.getCurrentPhotoPosition() + 1, photoInfo.getPhotosCount()));

        photoAdapter = new PhotoPagerAdapter(this);
        photoViewpager.setAdapter(photoAdapter);
        // A single photo locks the pager, so swiping has no effect.
        photoViewpager.setLocked(photoInfo.getPhotosCount() == 1);
        // The adapter must be set first, because setCurrentItem needs a page count to select
        // within.
        photoViewpager.setCurrentItem(photoInfo.getCurrentPhotoPosition());
        photoViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dotIndicator.setText(String.format("%1$d/%2$d", position + 1, photoInfo.getPhotosCount()));
            }
        });
    }

    @Override
    protected boolean isOpenSwipe() {
        return false;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_photo_browse;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * photoViews is created before the null check, so finish never reads a null list even when no
     * parcel was passed.
     */
    private void loadPhotoInfo() {
        this.photoInfo = getIntent().getParcelableExtra("photoinfo");
        this.photoViews = new LinkedList<>();
        if (photoInfo == null) {
            finish();
            return;
        }
        int photosCount = photoInfo.getPhotosCount();
        // A tap on any photo calls finish, which plays the exit animation before the activity
        // closes.
        for (int i = 0; i < photosCount; i++) {
            GalleryPhotoView galleryPhotoView = new GalleryPhotoView(PhotoBrowseActivity.this);
            galleryPhotoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            photoViews.add(galleryPhotoView);
        }
    }

    /**
     * The pages are the prebuilt photoViews; the count is the photo count from the info and does
     * not change while the screen is open.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private Context context;

        /**
         * Stays true until the enter animation has played once, so paging back to the start page
         * later does not replay it.
         */
        private boolean needsPrimarySelect;

        public PhotoPagerAdapter(Context context) {
            this.context = context;
            this.needsPrimarySelect = true;
        }

        @Override
        public int getCount() {
            return photoInfo.getPhotosCount();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // The URL list is indexed by the same position as photoViews, so it needs at least
            // photosCount entries.
            GalleryPhotoView photoView = photoViews.get(position);
            final String photoUrl = photoInfo.getPhotoUrls().get(position);
            // Shown only for the current page's load and hidden only when the finishing page is the
            // current one, so an off-screen neighbour cannot hide it early.
            if (photoViewpager.getCurrentItem() == position) {
                pbEmptyTip.setVisibility(View.VISIBLE);
            }
            // Both listener methods return false, so Glide still puts the loaded drawable or the
            // placeholder into the view itself.
            Glide.with(context).load(photoUrl).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // The null checks cover a load that finishes after unbind has cleared the
                    // bound fields.
                    if (pbEmptyTip != null && photoViewpager != null && photoViewpager.getCurrentItem() == position) {
                        pbEmptyTip.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable dr, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (pbEmptyTip != null && photoViewpager != null && photoViewpager.getCurrentItem() == position) {
                        pbEmptyTip.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            }).apply(new RequestOptions().placeholder(R.drawable.bg_avatar_default)).into(photoView);
            // The long press passes the remote URL to the dialog and returns true so the press is
            // consumed.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showOperatorDialog(photoUrl);
                    return true;
                }
            });
            // Views are reused rather than recreated, and destroyItem removes them from the
            // container, which keeps any view from being added twice.
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (needsPrimarySelect && object instanceof GalleryPhotoView) {
                // Only the page the viewer was opened on triggers the enter animation, and only
                // once.
                if (position == photoInfo.getCurrentPhotoPosition()) {
                    this.needsPrimarySelect = false;
                    GalleryPhotoView photoView = (GalleryPhotoView) object;
                    // The rect list starts at firstStartPosition, so the index is shifted: a first
                    // start of 3 and position 5 give rect 2; a negative result is clamped to 0.
                    int rectPosition = position - photoInfo.getFirstStartPosition();
                    if (rectPosition < 0) {
                        rectPosition = 0;
                    }

                    photoView.animateIn(photoInfo.getViewLocalRects().get(rectPosition), null);
                }
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onDestroy() {
        // Frees Glide's in-memory cache, which holds the full-size images loaded here.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * Invalid info starts nothing; overridePendingTransition(0, 0) turns off the window animation,
     * so animateIn supplies the visible transition.
     */
    public static void start2(Activity context, @NonNull PhotoBrowseInfo info) {
        if (!info.isValided()) {
            return;
        }
        Intent intent = new Intent(context, PhotoBrowseActivity.class);
        intent.putExtra("photoinfo", info);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        // on below lines we animate closing the photoview
        if (photoViewpager != null && !AppUtils.isEmpty(photoViews)) {
            // The exit animation runs on the page currently shown, not on the page the viewer was
            // opened on.
            GalleryPhotoView photoView = photoViews.get(photoViewpager.getCurrentItem());
            if (photoView == null) {
                super.finish();
                return;
            }

            // The offset is subtracted before the index is clamped to the last rect. With 4 rects,
            // first start 2 and page 6, the index goes 6 to 4 to 3.
            int currentPos = photoViewpager.getCurrentItem();

            currentPos = currentPos - photoInfo.getFirstStartPosition();

            if (currentPos >= photoInfo.getViewLocalRects().size()) {
                currentPos = photoInfo.getViewLocalRects().size() - 1;
            }

            if (currentPos < 0) {
                currentPos = 0;
            }

            // The exit listener calls PhotoBrowseActivity.super.finish, which skips this override
            // and so does not start the exit animation a second time.
            photoView.animateOut(photoInfo.getViewLocalRects().get(currentPos), blackBackground, new GalleryPhotoView.OnExitListener() {
                @Override
                public void onExitComplete() {
                    PhotoBrowseActivity.super.finish();
                    overridePendingTransition(0, 0);
                }
            });
        } else {
            super.finish();
        }
    }

    @Override
    public void onSaveSuccess(String path) {
        Toasty.success(this, "图片已保存到相册").show();
    }

    @Override
    public void onSaveFailed(String message) {
        Toasty.warning(this, "图片保存失败").show();
    }

    private void showOperatorDialog(final String imagePath) {
        new CommonDialog.Builder(this).setCancelable(true).setGravity(Gravity.BOTTOM).setLayout(R.layout.dialog_pic_operator).matchParentWidth()
                .setClickViewIds(new int[]{R.id.rtv_save, R.id.rtv_share_qq_friend, R.id.rtv_share_wx, R.id.rtv_cancel})
                .setOnViewClickListener(new CommonDialog.OnViewClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, View view) {
                        // The dialog is dismissed before the chosen action runs; rtv_cancel has no
                        // case and only closes the dialog.
                        dialog.dismiss();
                        switch (view.getId()) {
                            case R.id.rtv_save:
                                mPresenter.saveImage(imagePath);
                                break;
                            case R.id.rtv_share_qq_friend:
                                // The download and copy run on a separate thread because
                                // downloadImage waits on a Glide future.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String filepath = downloadImage(imagePath);
                                        copyFile(filepath, shareImagePath);
                                    }
                                }).start();

                                Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());

                                final Bundle params = new Bundle();
                                // The QQ request is an image share that points at the local file
                                // shareImagePath, not at the remote URL.
                                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImagePath);
                                mTencent.shareToQQ(PhotoBrowseActivity.this, params, new QqShareListener());
                                break;
                            case R.id.rtv_share_wx:
                                // 微信分享
                                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                // The remote URL is used for both the shared image and its
                                // thumbnail.
                                UMImage image = new UMImage(PhotoBrowseActivity.this, imagePath);
                                UMImage thumb =  new UMImage(PhotoBrowseActivity.this, imagePath);
                                image.setThumb(thumb);
                                new ShareAction(PhotoBrowseActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .withMedia(image)
                                        .setCallback(new UMShareListener() {
                                            @Override
                                            public void onStart(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onResult(SHARE_MEDIA share_media) {

                                            }

                                            @Override
                                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                                // The toast uses the application context, so it does
                                                // not depend on this activity still being alive when
                                                // the callback arrives.
                                                Toast.makeText(QZoneApplication.getInstance(), "啊哦，分享失败了", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onCancel(SHARE_MEDIA share_media) {

                                            }
                                        }).share();
                                break;
                            default:
                                break;

                        }
                    }
                }).build().show();
    }

    /**
     * Receives the QQ SDK share callbacks; an error is formatted as "code:…, msg:…, detail:…" and
     * handed to logError.
     */
    private class QqShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            handleResult(response);
        }

        @Override
        public void onError(UiError e) {
            logError("onError:", "code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            logError("onCancel", "");
        }

        private void logError(String tag, String msg) {
        }

        protected void handleResult(Object response) {
        }

    }

    /**
     * Blocks until Glide has downloaded the image into its cache, so it must be called off the
     * main thread. It returns the absolute path of the cached file, or null when the download
     * fails or the thread is interrupted.
     */
    private String downloadImage(String imagePath) {
        FutureTarget<File> target = Glide.with(this)
                .download(imagePath)
                .submit(500,500);
        String path = null;
        try {
            File cacheFile = target.get();
            path = cacheFile.getAbsolutePath();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return path;
    }

    /**
     * Copies oldPath to newPath in 1444-byte chunks and does nothing when the source does not
     * exist. The nested finally blocks still close the output stream when closing the input stream
     * throws. Every exception is caught and printed, so callers get no failure signal.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            File file = new File(oldPath);
            if (file.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    int length;
                    int byteSum = 0;
                    while ((length = inStream.read(buffer)) != -1) {
                        byteSum += length; //字节数 文件大小
                        System.out.println(byteSum);
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    try {
                        inStream.close();
                    } finally {
                        if (fs != null) {
                            fs.close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


}
