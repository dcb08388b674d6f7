/*
 * Downloads an image URL into a pictures folder and has the media scanner index the new file, then
 * tells the view the save worked. saveImage builds an okdownload task whose listener reports a
 * completed download as success and a canceled one as failure. On a download error, the exception
 * goes to the crash reporter and resetDownload runs as a fallback: it fetches a Bitmap and saves
 * it to the gallery through ImgUtils, then reports the result by the same path. The task field
 * holds the latest download so that unSubscribe can cancel it along with the base subscriptions.
 */
package cc.qzone.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cc.qzone.R;
import cc.qzone.constant.Constants;
import cc.qzone.contact.PhotoBrowerContact;
import cc.qzone.utils.FileUtils;
import cc.qzone.utils.ImgUtils;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.tellelix.base.BasePresenter;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class PhotoBrowerPresenter extends BasePresenter<PhotoBrowerContact.View> implements PhotoBrowerContact.Presenter {
    /**
     * Only the most recent download is kept; each saveImage call overwrites it, so unSubscribe can
     * cancel only the last one started.
     */
    DownloadTask task;
    @Override
    public void saveImage(final String path) {
         // The default base is the public Pictures directory plus IMAGE_PATH; when IMAGE_PATH is
         // exactly "Camera", the base becomes FileUtils.getFilePath(), giving
         // getFilePath()/Camera.
         String filePath  =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                File.separator+ Constants.IMAGE_PATH;
        if (TextUtils.equals(Constants.IMAGE_PATH,"Camera")) {
            filePath = FileUtils.getFilePath() + File.separator + Constants.IMAGE_PATH;
        }
        //创建文件夹
        final File appDir = new File(filePath);
        //文件夹如果不存在就创建此文件夹
        if (!appDir.exists()) {
            // mkdir creates only the final folder level, not missing parent directories.
            appDir.mkdir();
        }
        //本地文件名
        final String fileName = context.getString(R.string.app_name) + System.currentTimeMillis() + ".jpg";

        // The file name uses the current milliseconds, so saving the same URL twice writes two
        // separate files rather than overwriting the first.
        task = new DownloadTask.Builder(path, appDir).setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(30)
                // download again even if the same task has already completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
        // enqueue runs asynchronously and returns at once; only completed, canceled and error act,
        // and the other callbacks are left empty.
        task.enqueue(new DownloadListener3() {

            @Override
            protected void started(@NonNull DownloadTask task) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {

            }

            @Override
            protected void completed(@NonNull DownloadTask task) {
                // A null context means the presenter has been detached, so both the scan broadcast
                // and the view callback are skipped.
                if (context == null) {
                    return;
                }
                // This rebuilds the same path the task was given (appDir plus fileName), so the
                // scanner is pointed at the file that was just written.
                File file = new File(appDir + "/" + fileName);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                context.sendBroadcast(intent);
                if (view != null) {
                    // task.getUrl() is the path passed to saveImage, so the view gets the same key
                    // here as it does from the fallback in resetDownload.
                    view.saveImageSuc(task.getUrl());
                }
            }

            @Override
            protected void canceled(@NonNull DownloadTask task) {
                if (view != null) {
                    view.saveImgFail(task.getUrl());
                }
            }

            @Override
            protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
                if (view != null) {
                    Log.i("000","～～～下载失败～～～～～～～～～");
                    // The fallback runs only while a view is attached; with no view, the error is
                    // neither reported nor retried.
                    CrashReport.postCatchedException(e);
                  resetDownload(path);
                }
            }

            @Override
            protected void warn(@NonNull DownloadTask task) {

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }
        });
    }

    /**
     * Fallback save used after a download error: one Boolean is emitted and turned into a success
     * or failure callback keyed by the original path.
     */
    private void resetDownload(final String path){
        subscribeOn(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Bitmap bitmap = ImgUtils.downloadImg(path);
                boolean isOk = false;
                // isOk stays false when downloadImg yields no bitmap, which makes the view get
                // saveImgFail.
                if (bitmap != null) {
                    isOk = ImgUtils.saveImageToGallery(context, bitmap);
                }
                // isOk can only be true when the bitmap is non-null, so the recycle check cannot
                // dereference null; the bitmap is freed only after a successful save.
                if (isOk && !bitmap.isRecycled()) {
                    bitmap.recycle();//回收图片所占的内存
                }
                subscriber.onNext(isOk);
            }
        }), new Action1<Boolean>() {
            @Override
            public void call(Boolean isOk) {
                if (view != null) {
                    if (isOk) {
                        view.saveImageSuc(path);
                    } else {
                        view.saveImgFail(path);
                    }
                }
            }
        });
    }

    @Override
    public void unSubscribe() {
        // Cancelling the pending download triggers the listener's canceled callback, which reports
        // a failure if a view is still attached.
        super.unSubscribe();
        if(task !=null){
           task.cancel();
        }
    }
}
