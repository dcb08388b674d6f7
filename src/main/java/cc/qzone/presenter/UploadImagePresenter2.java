/*
 * Hands a list of image paths to OssUtil for upload and relays the UploadImageEvent that comes
 * back to the view on the main thread. The upload call and the event are linked only through the
 * event bus, which useEventBus turns on.
 */
package cc.qzone.presenter;

import cc.qzone.bean.ImageData;
import cc.qzone.contact.UploadImageContact;
import cc.qzone.event.UploadImageEvent;
import cc.qzone.utils.OssUtil;

import com.tellelix.base.BasePresenter;
import com.trello.rxlifecycle.LifecycleProvider;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadImagePresenter2 extends BasePresenter<UploadImageContact.View> implements UploadImageContact.Presenter {

    @Override
    public void uploadImage(LifecycleProvider provider, List<String> images) {
        // A null or empty list returns at once; no upload starts and no view callback follows.
        if (images == null || images.size() <= 0) {
            return;
        }
        // 1 is the kind passed to OssUtil for this upload; the result comes back only as an event.
        OssUtil.uploadData(provider, 1, images);
    }

    @Override
    public void uploadImage(int type, List<String> images) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadImageEvent(UploadImageEvent event) {
        // A successful event with no images still counts as a failure and is reported with an
        // empty message. A failed event's text includes its code and message.
        if (event.isSc()) {
            if (event.getImages() == null || event.getImages().size() <= 0) {
                view.uploadImageFail("");
            } else {
                List<ImageData> images = event.getImages();
                if (images !=null && images.size() > 0) {
                    view.uploadImageSuc(images);
                } else {
                    view.uploadImageFail("图片上传失败");
                }
            }
        } else {
            view.uploadImageFail("图片上传失败:" + event.getCode() + "～～" + event.getMsg());
        }
    }
}
