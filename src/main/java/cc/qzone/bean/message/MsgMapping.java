/*
 * Holds three string-keyed maps for a notification: the mapping data itself plus root and parent
 * entries. It also declares string constants to compare their type values against. Values are
 * typed Object, so readers must cast them.
 */
package cc.qzone.bean.message;

import java.util.Map;

public class MsgMapping {
    private Map<String, Object> mapping_info;                   //映射字典
    private Map<String, Object> mapping_root_info;              //根Feed
    private Map<String, Object> mapping_parent_info;            //父Feed

    /**
     * Constants in different groups share strings; MSG_MAPPING_TYPE_LIKE_COMMENT,
     * MSG_MAPPING_TYPE_COMMENT_FEED and MSG_MAPPING_TYPE_AT_IN_COMMENT are all "comment", so a
     * value alone does not tell which group it came from.
     */
    public static final String MSG_MAPPING_FEED_TYPE = "image";
    public static final String MSG_MAPPING_FEED_TYPE_IMAGE = "feed_image";
    public static final String MSG_MAPPING_FEED_TYPE_VIDEO = "feed_video";
    public static final String MSG_MAPPING_FEED_TYPE_AUDIO = "feed_audio";
    public static final String MSG_MAPPING_FEED_TYPE_LINK = "feed_webpage";

    public static final String MSG_MAPPING_TYPE_LIKE_USER = "user";
    public static final String MSG_MAPPING_TYPE_LIKE_COMMENT = "comment";
    public static final String MSG_MAPPING_TYPE_LIKE_COMMENT_REPLY = "reply";
    public static final String MSG_MAPPING_TYPE_LIKE_QUEST_BOOK = "guestbook";
    public static final String MSG_MAPPING_TYPE_LIKE_QUEST_BOOK_REPLY = "guestbook_reply";

    public static final String MSG_MAPPING_TYPE_COMMENT_FEED = "comment";
    public static final String MSG_MAPPING_TYPE_COMMENT_REPLY = "reply";

    public static final String MSG_MAPPING_TYPE_AT_IN_COMMENT = "comment";
    public static final String MSG_MAPPING_TYPE_AT_IN_COMMENT_REPLY = "reply";
    public static final String MSG_MAPPING_TYPE_AT_IN_QUEST_BOOK = "guestbook";
    public static final String MSG_MAPPING_TYPE_AT_IN_QUEST_BOOK_REPLY = "guestbook_reply";

    /**
     * No setters exist; the getters hand back the stored map objects as they are, and each stays
     * null until something fills the field.
     */
    public Map<String, Object> getMapping_info() {
        return mapping_info;
    }

    public Map<String, Object> getMapping_parent_info() {
        return mapping_parent_info;
    }

    public Map<String, Object> getMapping_root_info() {
        return mapping_root_info;
    }
}
