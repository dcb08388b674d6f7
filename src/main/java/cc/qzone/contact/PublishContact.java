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
        void publishTitleElement(String type, String message_1, String message_2, String catId, String tagId);

        void publishPostElement(String catId, String message, String imgId);

        /**
         * imgId is a single String, not a list.
         */
        void publishImageElement(String type, String title, String catId, String tagId, String imgId);

        /**
         * The audio, video, link and image-text variants take feed tag ids, a LocationBean and
         * isAnonymous instead of a category and tag. The secret variant takes a tagId and isPublic.
         */
        void publishAudioElement(String content, String feedTagIds, LocationBean locationBean, AudioData audioData, boolean isAnonymous);

        void publishVideoElement(String content, String feedTagIds, LocationBean locationBean, String videoId, String videoImageUrl, boolean isAnonymous);

        void publishSecretElement(String title, String message, String tagId, boolean isPublic);

        void publishGroupElement(String type, String message_1, String message_2, String catId, String tagId);

        void publishLinkElement(String content, String feedTagIds, LocationBean locationBean, LinkParseBean linkBean, boolean isAnonymous);

        void publishImageTextElement(String content, String feedTagIds, LocationBean locationBean, String imageIds, boolean isAnonymous);

    }
}
