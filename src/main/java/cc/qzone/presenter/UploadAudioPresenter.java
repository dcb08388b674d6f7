/*
 * Uploads one audio file through OssUtil and turns the upload event that comes back into a success
 * or failure call on the view. uploadAudio only starts the work; the result arrives later in
 * onUploadAudioEvent on the main thread.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.contact.UploadAudioContact;
import cc.qzone.event.UploadAudioEvent;
import cc.qzone.utils.OssUtil;

import com.tellelix.base.BasePresenter;
import com.tellelix.utils.RxTaskUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class UploadAudioPresenter extends BasePresenter<UploadAudioContact.View> implements UploadAudioContact.Presenter {

    @Override
    public void uploadAudio(int type, String file) {
        // An empty or null path ends the call with no upload and no view callback.
        if (TextUtils.isEmpty(file)) {
            return;
        }
        final List<String> images = new ArrayList<>();
        images.add(file);
        // The upload starts through RxTaskUtils.delayAsync with 300 and is bound to provider. The
        // path is wrapped in a one-item list because uploadData takes a list, and 3 is the kind
        // passed for this upload.
        RxTaskUtils.delayAsync(300,provider, new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                OssUtil.uploadData(provider,3,images);
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadAudioEvent(UploadAudioEvent event){
        // A non-empty audio id is the only success signal; an empty or null id gives the fixed
        // failure text.
        if(!TextUtils.isEmpty(event.getAudioId())){
            view.uploadAudioSuc(event.getAudioId());
        }else{
            view.uploadAudioFail("音频上传失败");
        }
    }

}
