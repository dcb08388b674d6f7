/*
 * Declares generic accessors for a guestbook-style entry, so callers can read and write ids, uids,
 * user profiles, time, reply and pin flags, target and content without knowing the concrete field
 * names.
 */
package cc.qzone.bean.user;

public interface GuestBookBase {

    void setId(String id);

    String getId();

    void setFromUid(String uid);

    String getFromUid();

    void setToUid(String uid);

    String getToUid();

    /**
     * setFormUser is the setter that pairs with getFromUser, despite the different spelling.
     */
    void setFormUser(UserInfo userInfo);

    UserInfo getFromUser();

    void setToUser(UserInfo userInfo);

    UserInfo getToUser();

    void setTime(String time);

    String getTime(String foramt);

    void setIsReply(int isReply);

    int getIsReply();

    void setIsTop(int isTop);

    int getIsTop();

    void setTargetType(String targetType);

    String getTargetType();

    void setTargetId(String targetId);

    String getTargetId();

    String getContent();

    void setContent(String content);
}
