package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

/**
 * Represents one notification and maps it to a row type for a multi-item adapter through
 * getItemType. The type string is checked first for "like" and "at". Otherwise the "type" entry of
 * the mapping's mapping_info picks one of the constants, and every unmatched case falls back to
 * COMMENT_TYPE.
 */
public class Msg implements MultiItemEntity {
    /**
     * The seven codes, 1 to 7, that getItemType can return.
     */
    public static final int COMMENT_TYPE = 1;
    public static final int COMMENT_REPLY_TYPE = 2;
    public static final int WALL = 3;
    public static final int WALL_REPLAY = 4;
    public static final int FOLLOW = 5;
    public static final int LIKE = 6;
    public static final int AT = 7;
    private String content;
    private String id;
    private String type;
    private int mapping_read;
    private String add_time;
    private SimpleUserBean user_info;
    private String feed_id;
    public SimpleUserBean getUser_info() {
        return user_info;
    }

    public void setUser_info(SimpleUserBean user_info) {
        this.user_info = user_info;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Source of the info map that getItemType reads.
     */
    private MsgMapping mapping;

    public MsgMapping getMapping() {
        return mapping;
    }

    public void setMapping(MsgMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public int getItemType() {
        // Without a mapping, even a "like" or "at" message returns COMMENT_TYPE, because the type
        // checks sit inside this block.
        if (mapping != null) {
            Map mapping_info = mapping.getMapping_info();
            // Requires type to be set whenever mapping is set, since equals is called on it.
            if (type.equals("like")) {
                return LIKE;
            } else if (type.equals("at")) {
                return AT;
            } else if (mapping_info != null) {
                // Requires a non-null "type" value in mapping_info, since toString is called on
                // it. For example, {"type": "wall_reply"} gives WALL_REPLAY, which is 4.
                switch (mapping_info.get("type").toString()) {
                    case "comment":
                    case "thread_comment":
                        return COMMENT_TYPE;
                    case "wall":
                        return WALL;
                    case "comment_reply":
                    case "thread_comment_reply":
                        return COMMENT_REPLY_TYPE;
                    case "user":
                        return FOLLOW;
                    case "at":
                        return AT;
                    case "wall_reply":
                        return WALL_REPLAY;
                    // Unknown mapping types drop out of the switch to the COMMENT_TYPE return
                    // below.
                    default:
                }
            }
        }
        return COMMENT_TYPE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMapping_read() {
        return mapping_read;
    }

    public void setMapping_read(int mapping_read) {
        this.mapping_read = mapping_read;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }
}
