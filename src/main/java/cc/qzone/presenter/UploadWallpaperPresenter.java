/*
 * Uploads a wallpaper image and then applies it as the user's wallpaper through signed form POST
 * requests, reporting each outcome to the attached view. uploadImage sends the file with the
 * session uid; on a successful result that carries data, it hands the server's wallpaper id back
 * to the view. setWallpaper takes that id and chains two requests: a post to the delete endpoint,
 * then, from inside that request's success callback, a post to the set endpoint with the
 * full-screen flag and transparency. Because of this nesting the set request is never sent before
 * the first response arrives.
 */
package cc.qzone.presenter;

import cc.qzone.app.UserManager;
import cc.qzone.bean.ImageData;
import cc.qzone.bean.Result;
import cc.qzone.bean.UploadWallpaperBean;
import cc.qzone.contact.UploadWallpaperConstact;

import com.tellelix.base.BasePresenter;
import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;

/**
 * 功能：壁纸上传,设置
 */
public class UploadWallpaperPresenter extends BasePresenter<UploadWallpaperConstact.View> implements UploadWallpaperConstact.Presenter {
    @Override
    public void uploadImage(final String imageFile) {
        // The request is tagged with this presenter so OkHttpUtils can find it by tag. The same
        // path string serves as both the part's file name and the file to read.
        final PostFormBuilder postFormBuilder = OkHttpUtils.post().tag(this).url("http://api.app.example/aos2/my/uploadwallpaper")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addFile("image", imageFile, new File(imageFile));
        // Signed with signFileRequest rather than signRequest, since this form carries a file
        // part.
        signFileRequest(postFormBuilder).build().execute(
                new JsonCallback<Result<ImageData>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<ImageData> result) {
                        // Both checks are needed because the wallpaper id is read from the data; a
                        // success flag with null data goes to the failure branch with the server
                        // message.
                        if (result.isSuc() && result.getData() != null) {
                            view.uploadImageSuc(imageFile, result.getData().getWallpaper_id());
                        } else {
                            view.uploadImageFailure(result.getMsg());
                        }
                    }
                }
        );
    }

    @Override
    public void setWallpaper(final String imageFile, final String wallpaper_id, final boolean isFullScreen, final int alpha) {
        // Step one of two: this delete request's callback is what triggers the set request below.
        final PostFormBuilder postFormBuilder = post().url("http://api.app.example/aos2/my/delwallpaper")
                .addParams("session_uid", UserManager.getInstance().getUid())
                .addParams("wallpaper_id", wallpaper_id);
        signRequest(postFormBuilder).build().execute(
                new JsonCallback<Result<UploadWallpaperBean>>(provider) {
                    @Override
                    public void onGetDataSuccess(Result<UploadWallpaperBean> result) {

                        // Sent from the first callback regardless of that result's isSuc value,
                        // and reuses the captured wallpaper_id.
                        PostFormBuilder postFormBuilder = post().url("http://api.app.example/aos2/my/setwallpaper")
                                .addParams("session_uid", UserManager.getInstance().getUid())
                                .addParams("wallpaper_id", wallpaper_id)
                                .addParams("wallpaper_full_screen", isFullScreen ? "1" : "0")
                                .addParams("wallpaper_trans", alpha + "");

                        signRequest(postFormBuilder).build().execute(
                                new JsonCallback<Result<UploadWallpaperBean>>(provider) {
                                    @Override
                                    public void onGetDataSuccess(Result<UploadWallpaperBean> result) {
                                        // On success the view receives the local image path, not
                                        // the wallpaper id.
                                        if (result.isSuc()) {
                                            view.setWallpaperSuc(imageFile);
                                        } else {
                                            view.setWallpaperFailure(result.getMsg());
                                        }
                                    }
                                }
                        );
                    }
                }
        );
    }
}
