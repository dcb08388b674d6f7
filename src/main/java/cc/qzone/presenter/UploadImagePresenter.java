/*
 * Uploads a batch of images to one server path, one signed request per image, and reports them to
 * the view as a single list in the original order. uploadImage(type, images) picks the path; the
 * private overload resets imageMap and uploadCount, then for each path on an io thread compresses
 * the file and posts it. Each successful response stores its ImageData under the source path and
 * raises the count, and the response that brings the count to the list size builds the ordered
 * list. Server errors, transport failures and compression errors are each reported to the view
 * separately.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.Result;
import cc.qzone.constant.Constants;
import cc.qzone.contact.UploadImageContact;
import cc.qzone.utils.Compressor;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;
import com.trello.rxlifecycle.LifecycleProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UploadImagePresenter extends BasePresenter<UploadImageContact.View> implements UploadImageContact.Presenter {

    /**
     * Maps each source path to its returned ImageData for the current batch; keying by path lets
     * results that arrive in any order be put back in list order.
     */
    private HashMap<String, ImageData> imageMap = new HashMap<>();
    /**
     * Counts successful responses in the current batch; it is compared with images.size() to spot
     * the last one.
     */
    private int uploadCount = 0;

    @Override
    public void uploadImage(LifecycleProvider provider, List<String> images) {

    }


    /**
     * Types 2, 3, 4, 8 and 10 have paths; any other type sends nothing and leaves the view
     * uncalled.
     */
    @Override
    public void uploadImage(int type, List<String> images) {
        String url = null;
        switch (type) {
            case 2:
                url = "/aos2/avatar/upload";
                break;
            case 3:
                url = "/aos2/pic/upload";
                break;
            case 4:
                url = "/aos2/skins/upload";
                break;
            case 8:
                url = "/aos2/show/upload";
                break;
            case 10:
                url = "/aos2/forum/upload";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            uploadImage(url, images);
        }
    }

    private void uploadImage(final String url, final List<String> images) {
        // Both pieces of batch state are reset here, so a new call starts from an empty map and a
        // zero count.
        imageMap.clear();
        uploadCount = 0;
        // Observable.from emits each path once. An empty list emits nothing, so the view gets
        // neither success nor failure.
        Observable.from(images)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(final String image) {
                        try {
                            // Compression runs on the io thread for this item before its request
                            // is built.
                            final File uploadFile = new Compressor(context).compressToFile(new File(image));
                            signFileRequest(OkHttpUtils.post().tag(this).url("http://api.app-service.example" + url)
                                    .addParams("session_uid", UserManager.getInstance().getUid())
                                    .addFile("image", image, uploadFile))
                                    .build()
                                    .execute(new JsonCallback<Result<ImageData>>(provider) {
                                        @Override
                                        public void onGetDataSuccess(Result<ImageData> result) {
                                            if (result.isSuc()) {
                                                // Only successes are counted, so once any item fails
                                                // the count cannot reach the size and no success
                                                // list is sent for that batch.
                                                uploadCount++;
                                                imageMap.put(image, result.getData());
                                                // Example: paths a, b and c are answered in the
                                                // order b, a, c. The count goes 1, 2, 3, and only
                                                // c's response builds the list [a's data, b's data,
                                                // c's data].
                                                if (uploadCount == images.size()){
                                                    List<ImageData> list = new ArrayList<>();
                                                    for (String image2 : images) {
                                                        // A path listed twice is a single map key, so both
                                                        // positions get the same ImageData; the count still
                                                        // needs one successful response per listed item.
                                                        ImageData imageData = imageMap.get(image2);
                                                        list.add(imageData);
                                                    }
                                                    view.uploadImageSuc(list);
                                                }
                                            } else {
                                                view.uploadImageFail(result.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(int code, String msg) {
                                            // The statistics event, sent with an empty property
                                            // set, is gated by Constants.MTAOPEN; the view is told
                                            // and the crash report is posted either way.
                                            if (Constants.MTAOPEN) {
                                                //用户统计
                                                Properties properties = new Properties();
                                                StatService.trackCustomKVEvent(getContext(), "uploadImageFail", properties);
                                            }
                                            view.uploadImageFail("上传失败");
                                            //上传失败异常日志
                                            CrashReport.postException(100, "上传图片失败", code + "", msg, new HashMap<String, String>());
                                        }

                                        @Override
                                        public void onAfter(int id) {
                                            // The compressed copy is deleted once the upload has ended.
                                            uploadFile.delete();
                                            // super.onAfter still runs after the delete, so the
                                            // base callback's own end handling is kept.
                                            super.onAfter(id);
                                        }
                                    });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // This catch runs on an io thread, so the failure is scheduled onto
                            // the Android main thread before the view is touched.
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    view.uploadImageFail("压缩图片异常");
                                }
                            });
                        }
                    }
                });
    }

}
