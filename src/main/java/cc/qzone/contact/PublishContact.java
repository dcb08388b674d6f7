package cc.qzone.contact;

import cc.qzone.bean.feed.bean.LinkParseBean;
import cc.qzone.bean.feed.data.AudioData;
import cc.qzone.bean.feed.data.LocationBean;

import com.tellelix.mvp.IView;

public interface PublishContact {
    interface View extends IView {
        void publishSuc(String elementId);

        void publishFail(String error);
    }

    /**
     * Every publish variant reports through the same publishSuc or publishFail. The callback alone
     * cannot tell which type was sent.
     */
    interface Presenter {
        void publishTitleElement(String content, String altText, String preId, String title, String tag);

        void publishPostElement(String content, String preId, String tag);

        /**
         * images is a single String, not a list.
         */
        void publishImageElement(String content, String images, String preId, String title, String tag);

        /**
         * The audio, video, link and image-text variants take a LocationBean and isOpen instead of
         * a title and tag. The secret variant takes a tag and isOpen.
         */
        void publishAudioElement(String content, String preId, LocationBean location, AudioData audioData, boolean isOpen);

        void publishVideoElement(String content, String preId, LocationBean location, String video, String speUrl, boolean isOpen);

        void publishSecretElement(String content, String preId, String tag, boolean isOpen);

        void publishGroupElement(String content, String images, String preId, String title, String tag);

        void publishLinkElement(String linkText, String preId, LocationBean location, LinkParseBean data, boolean isOpen);

        void publishImageTextElement(String content, String preId, LocationBean location, String images, boolean isOpen);

    }
}
