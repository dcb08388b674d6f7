/*
 * Contract for creating a feed tag from a name, an intro and an image URL. The failure callback
 * carries a state code, a message and a FeedTag.
 */
package cc.qzone.contact;

import cc.qzone.bean.feed.data.FeedTag;

import com.tellelix.mvp.IView;

public interface FeedTagCreateContact {
    interface Presenter {
        void createFeedTag(String name, String intro, String imgUrl);
    }

    interface View extends IView {
        void onCreateResult(FeedTag feedTag);

        void onCreateFail(int state, String msg, FeedTag feedTag);

        void uploadImageResult(String url);
    }
}
