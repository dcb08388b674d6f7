/*
 * Sets the fields a comment exposes: id, author name, user and uid, like count, and the target's
 * id and type. Extending Serializable lets comment objects be passed as serialized values.
 */
package cc.qzone.bean.feed;

import cc.qzone.bean.user.UserInfo;

import java.io.Serializable;

public interface BaseComment extends Serializable {

    String getId();
    void setId(String id);

    String getFromName();
    void setFromName(String fromName);

    UserInfo getFromUser();
    void setFromUser(UserInfo fromUser);

    String getFromUid();
    void setFromUid(String fromUid);

    /**
     * An int count, unlike BaseFeed, which keeps its counters as strings.
     */
    int getLike();
    void setLike(int like);

    String getTargetId();
    void setTargetId(String targetId);

    String getTargetType();

    void setTargetType(String targetType);
}
