/*
 * Uploads one video file through OssUtil and reports the resulting video id and image URL from
 * UploadVideoEvent to the view. uploadVideo only starts the upload; the outcome comes back later
 * through the event bus on the main thread.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.contact.UploadVideoContact;
import cc.qzone.event.UploadVideoEvent;
import cc.qzone.utils.OssUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.utils.RxTaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class UploadVideoPresenter extends BasePresenter<UploadVideoContact.View> implements UploadVideoContact.Presenter {

    @Override
    public void uploadVideo(int type, String videoPath) {
        // An empty or null path returns with no upload and no view callback.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        final List<String> images = new ArrayList<>();
        images.add(videoPath);
        // The path is wrapped in a one-item list and handed to OssUtil.uploadData with kind 2,
        // after RxTaskUtils.delayAsync with 300 and bound to provider.
        RxTaskUtils.delayAsync(300,provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                OssUtil.uploadData(provider,2,images);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadVideoEvent(UploadVideoEvent event){

        // Success depends only on a non-empty video id; the image URL is passed along as it is,
        // even when empty.
        if(!TextUtils.isEmpty(event.getVideoId())){
            view.uploadVideoSuc(event.getVideoId(),event.getImageUrl());
        }else{
            view.uploadVideoFail("视频上传失败");
        }
    }

}
