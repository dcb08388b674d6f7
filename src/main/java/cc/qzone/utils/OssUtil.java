/*
 * uploadData copies the paths and runs upload on a new thread. upload fetches credentials once
 * through token, stores each file in order through put, and then passes the collected ImageData to
 * post. The runs share static state: currentCall lets uploadCancel abort the request in flight,
 * and uploadThread marks the newest run. Any exception ends the batch.
 */
package cc.qzone.utils;

import android.util.Base64;

import cc.qzone.bean.ImageData;
import cc.qzone.bean.Result;
import cc.qzone.bean.oss.AliOSSInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.event.UploadAudioEvent;
import cc.qzone.event.UploadFeedTagImageEvent;
import cc.qzone.event.UploadImageEvent;
import cc.qzone.event.UploadImageProgressEvent;
import cc.qzone.event.UploadImageTypeCommentEvent;
import cc.qzone.event.UploadImageTypeReplyEvent;
import cc.qzone.event.UploadImageTypeUserAvatarEvent;
import cc.qzone.event.UploadImageTypeUserBgEvent;
import cc.qzone.event.UploadVideoEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads local files to the object store (Aliyun OSS): it asks the app's server for temporary
 * credentials (/sts/token), puts each file under a new name signed with them, and reports the
 * stored files' addresses through the event of the upload's type:
 * 0 avatar, 1 images, 2 video, 3 audio, 4 profile background, 5 feed tag cover, 6 comment
 * pictures, 7 reply pictures.
 */
public class OssUtil {
    private static final String BUCKET = "qzone-upload";
    private static final String ENDPOINT = "http://" + BUCKET + ".oss-cn-hangzhou.aliyuncs.com";
    /**
     * Each upload type indexes the directory prefix of its stored keys, so type 1 stores under
     * "image/".
     */
    private static final String[] DIRS = {"avatar", "image", "video", "audio", "background", "feedtag", "comment", "reply"};

    /**
     * Shared by every run: canceled is set by uploadCancel and cleared by uploadData, and the UI
     * thread writes values the worker reads.
     */
    private static volatile boolean canceled;
    private static volatile Call currentCall;
    private static volatile Thread uploadThread;

    /**
     * Starts uploading the files in the background; the outcome arrives as the type's event. The
     * provider (the screen or presenter asking) is only the caller; events are posted either way.
     */
    public static void uploadData(Object provider, final int type, final List<String> paths) {
        // Clears an earlier cancel so this run can post its outcome.
        canceled = false;
        // The copy keeps later changes to the caller's list from reaching the worker; null becomes
        // an empty list, which upload reports as a failure.
        final List<String> files = paths == null ? new ArrayList<String>() : new ArrayList<>(paths);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(type, files);
            }
        }, "oss-upload");
        // Recorded before start; an older run that is still going then fails the thread check in
        // upload and posts nothing.
        uploadThread = thread;
        thread.start();
    }

    /**
     * Stops the upload under way; its event is not posted.
     */
    public static void uploadCancel() {
        canceled = true;
        Call call = currentCall;
        if (call != null) {
            // Cancelling the call makes its execute throw in the worker, and the canceled flag
            // keeps that error from being posted.
            call.cancel();
        }
    }

    private static void upload(int type, List<String> paths) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        List<ImageData> uploaded = new ArrayList<>();
        try {
            // An empty list fails before any credentials are fetched.
            if (paths.isEmpty()) {
                throw new IllegalArgumentException("没有要上传的文件");
            }
            AliOSSInfo info = token(client);
            for (int i = 0; i < paths.size(); i++) {
                uploaded.add(put(client, info, type, paths.get(i)));
                // Posted after each stored file; the second of three gives a total of 3 and the
                // text "2/3".
                EventBus.getDefault().post(new UploadImageProgressEvent(paths.size(), (i + 1) + "/" + paths.size()));
            }
        } catch (Exception e) {
            // A failure posts code -1 with the message, and files stored so far are not reported.
            if (!canceled && Thread.currentThread() == uploadThread) {
                post(type, false, null, -1, e.getMessage() == null ? "" : e.getMessage());
            }
            return;
        }
        if (!canceled && Thread.currentThread() == uploadThread) {
            post(type, true, uploaded, 0, "");
        }
    }

    private static AliOSSInfo token(OkHttpClient client) throws Exception {
        Request request = new Request.Builder().url(HttpConstant.DOMAIN_4 + HttpConstant.GET_ALI_OSS).build();
        // The call is kept in currentCall before execute so that uploadCancel can abort it.
        currentCall = client.newCall(request);
        try (Response response = currentCall.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("上传凭证获取失败(" + response.code() + ")");
            }
            Result<AliOSSInfo> result = new Gson().fromJson(response.body().string(), new TypeToken<Result<AliOSSInfo>>() {
            }.getType());
            // Besides the result's success flag, the credentials' own status code must equal
            // CODE_OK.
            if (result == null || !result.isSuc() || result.getData() == null || result.getData().getStatusCode() != AliOSSInfo.CODE_OK) {
                throw new IllegalStateException("上传凭证获取失败");
            }
            return result.getData();
        }
    }

    private static ImageData put(OkHttpClient client, AliOSSInfo info, int type, String path) throws Exception {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("文件不存在: " + path);
        }
        // The extension comes only from a dot after the last slash: "/x/pic.jpg" gives ".jpg", and
        // "/a.b/pic" gives none.
        String ext = path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : "";
        // Type is clamped into DIRS, so 9 stores under "reply" and -1 under "avatar"; a dashless
        // random UUID makes the name unique, as in "image/<32 hex chars>.jpg".
        String key = DIRS[Math.max(0, Math.min(type, DIRS.length - 1))] + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        String contentType = "application/octet-stream";
        // Locale.US and GMT give the English date form that the signature and the Date header must
        // share.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        // The string to sign holds the verb, an empty MD5 line, the content type, the date, the
        // security-token header and /bucket/key; each must match what the request sends, or the
        // signature fails.
        String toSign = "PUT\n\n" + contentType + "\n" + date + "\nx-oss-security-token:" + info.getSecurityToken() + "\n/" + BUCKET + "/" + key;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(info.getAccessKeySecret().getBytes("UTF-8"), "HmacSHA1"));
        // NO_WRAP keeps line breaks out of the Authorization header.
        String signature = Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP);
        String url = ENDPOINT + "/" + key;
        Request request = new Request.Builder().url(url)
                .header("Date", date)
                .header("x-oss-security-token", info.getSecurityToken())
                .header("Authorization", "OSS " + info.getAccessKeyId() + ":" + signature)
                .put(RequestBody.create(MediaType.parse(contentType), file))
                .build();
        currentCall = client.newCall(request);
        try (Response response = currentCall.execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("上传失败(" + response.code() + ")");
            }
        }
        // The stored object's address serves as both the id and the display URL.
        ImageData data = new ImageData();
        data.setImage_id(url);
        data.setImage_url(url);
        return data;
    }

    private static void post(int type, boolean sc, List<ImageData> images, int code, String msg) {
        EventBus bus = EventBus.getDefault();
        // The first file's address, or empty after a failure; the video and audio events carry
        // only this, so a failure reaches them as empty strings.
        String first = images != null && !images.isEmpty() ? images.get(0).getImage_url() : "";
        switch (type) {
            case 0:
                bus.post(new UploadImageTypeUserAvatarEvent(sc, images, code, msg));
                break;
            case 1:
                bus.post(new UploadImageEvent(sc, images, code, msg));
                break;
            case 2:
                // the cover: the object store's snapshot of the video's first frame
                bus.post(new UploadVideoEvent(first, first.isEmpty() ? "" : first + "?x-oss-process=video/snapshot,t_0,f_jpg"));
                break;
            case 3:
                bus.post(new UploadAudioEvent(first));
                break;
            case 4:
                bus.post(new UploadImageTypeUserBgEvent(sc, images, code, msg));
                break;
            case 5:
                bus.post(new UploadFeedTagImageEvent(sc, images, code, msg));
                break;
            case 6:
                bus.post(new UploadImageTypeCommentEvent(sc, images, code, msg));
                break;
            case 7:
                bus.post(new UploadImageTypeReplyEvent(sc, images, code, msg));
                break;
            // Types outside 0 to 7 post nothing, even though put has stored their files.
            default:
                break;
        }
    }
}
