package cc.qzone.bean.chat;

import cc.qzone.bean.SimpleUserBean;

/**
 * A private-message session: its id, the other user, the last message and its time.
 */
public class ChatSession {
    private String session_id;
    private String message;
    private String add_time;
    private SimpleUserBean to_user_info;

    public String getSession_id() {
        return session_id;
    }

    public String getMessage() {
        return message;
    }

    public String getAdd_time() {
        return add_time;
    }

    public SimpleUserBean getTo_user_info() {
        return to_user_info;
    }
}
