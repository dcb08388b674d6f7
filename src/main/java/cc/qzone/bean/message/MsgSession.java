package cc.qzone.bean.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A chat session as the server lists it: the other user's profile, plus the last IM message that
 * the app looks up locally (not part of the reply).
 */
public class MsgSession {
    private User user_profile_info;
    private transient IMMessage lastMessage;

    public User getUser_profile_info() {
        return user_profile_info;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * The other user of the session.
     */
    public static class User {
        private String uid;
        private String name;
        private String avatar;
        private String note_name;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNote_name() {
            return note_name;
        }
    }
}
