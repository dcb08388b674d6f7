/*
 * The publish methods take no arguments; each publish reports through publishSuc with an element
 * id or publishFail with error text.
 */
package cc.qzone.contact;

import com.tellelix.mvp.IView;

public interface ReleaseContact {
    interface View extends IView {
        void publishSuc(String elementId);

        void publishFail(String error);
    }

    interface Presenter {
        void publishAudioElement();

        void publishVideoElement();

        void publishLinkElement();
    }
}
