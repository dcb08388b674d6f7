/*
 * Compresses one image and uploads it to a path chosen by content type, then reports the server's
 * image data or error to the view. The public method maps the type to a path, and the private
 * overload does the compression, the signed multipart post and the result handling.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.Result;
import cc.qzone.contact.UploadCommentImageContact;
import cc.qzone.utils.Compressor;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;

public class UploadCommentImagePresenter extends BasePresenter<UploadCommentImageContact.View> implements UploadCommentImageContact.Presenter {

    @Override
    public void uploadImage(int type, String image) {
        String url = null;
        // Types 2 through 8 and type 10 each have a path: 10 uses the forum upload path, the
        // others a thread upload path. Any other type leaves url null.
        switch (type) {
            case 2:
                url = "/aos2/avatar/uploadthread";
                break;
            case 3:
                url = "/aos2/pic/uploadthread";
                break;
            case 4:
                url = "/aos2/skins/uploadthread";
                break;
            case 5:
                url = "/aos2/name/uploadthread";
                break;
            case 6:
                url = "/aos2/sign/uploadthread";
                break;
            case 7:
                url = "/aos2/group/uploadthread";
                break;
            case 8:
                url = "/aos2/show/uploadthread";
                break;
            case 10:
                url = "/aos2/forum/upload";
                break;
            default:
                break;
        }
        // With no path, for example type 9, nothing is sent and the view is never called.
        if (!TextUtils.isEmpty(url)) {
            uploadImage(url, image);
        }
    }

    private void uploadImage(String url, String image) {
        try {
            // Compression runs synchronously on the calling thread before the request is built; an
            // IOException here skips the request entirely.
            final File uploadFile = new Compressor(context).compressToFile(new File(image));
            // The request is tagged with the presenter and sends the original path as the file
            // name, while the file content is the compressed copy.
            signFileRequest(OkHttpUtils.post().tag(this).url("http://api.app-service.example" + url)
                    .addParams("session_uid", UserManager.getInstance().getUid())
                    .addFile("image", image, uploadFile))
                    .build()
                    .execute(new JsonCallback<Result<ImageData>>(provider) {
                        @Override
                        public void onGetDataSuccess(Result<ImageData> result) {
                            //上传完成之后删除刚刚压缩的文件
                            uploadFile.delete();
                            // The compressed file is deleted before the result is checked, so the
                            // delete happens on both the success and the server-error branch.
                            if (result.isSuc()) {
                                view.uploadImageSuc(result.getData());
                            } else {
                                view.uploadImageFail(result.getMsg());
                            }
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
            // A compression failure is reported with a fixed message rather than the exception
            // text.
            view.uploadImageFail("压缩图片异常");
        }
    }
}
