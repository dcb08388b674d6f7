/*
 * Gathers user-related holders as nested classes of an interface: share, login, VIP and avatar
 * data, plus several empty marker classes that hold no fields, so only their type tells them
 * apart.
 */
package cc.qzone.event;

import cc.qzone.bean.user.UserInfo;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IUserEvent {

    class ShareEvent {
        public SHARE_MEDIA shareMedia;
        public String flag;

        public ShareEvent(SHARE_MEDIA shareMedia, String flag) {
            this.shareMedia = shareMedia;
            this.flag = flag;
        }

    }

    /**
     * Has no fields; its type alone is the signal.
     */
    class LogoutEvent {

    }

    class VIPEvent {

        public boolean isVip;

        public VIPEvent(boolean isVip) {
            this.isVip = isVip;
        }
    }

    class LoginEvent {
        public UserInfo userInfo;

        public LoginEvent(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    class ModifyUserEvent {

    }

    class ModifyAvatarEvent {
        public String avater_url;
        public String user_name;

        /**
         * Takes user_name first, the reverse of the field declaration order; both are Strings, so
         * swapped arguments compile silently.
         */
        public ModifyAvatarEvent(String user_name, String avater_url) {
            this.avater_url = avater_url;
            this.user_name = user_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvater_url() {
            return avater_url;
        }
    }

    class CreditChangeEvent {

    }
}
