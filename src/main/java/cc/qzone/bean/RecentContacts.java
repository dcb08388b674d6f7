/*
 * Holds one contact row of the local recent-contacts store, keyed by a database id and the owner's
 * uid. It also carries display data (name, avatar, note name, signature, group, level and a VIP
 * flag) and an updateTime in milliseconds. The three-argument constructor stamps the current time.
 * The no-argument constructor leaves every field at its default, so the setters must fill it.
 */
package cc.qzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A user recently talked to or mentioned, stored in the local database (table RECENT_CONTACTS,
 * see cc.qzone.db.RecentContactsDao) under the uid of the signed-in user (fromUid); item type 2 in
 * the mention list.
 */
public class RecentContacts implements MultiItemEntity {
    /**
     * The id is a boxed Long, so a row can carry a null id before one is assigned.
     */
    private Long id;
    private String uid;
    private String userName;
    private String avatarUrl;
    /**
     * Neither constructor sets fromUid, so it stays null until setFromUid ties the row to a
     * signed-in user.
     */
    private String fromUid;
    private String noteName;
    private String signature;
    private int groupId;
    private int level;
    private int isVip;
    private long updateTime;

    public RecentContacts() {
    }

    public RecentContacts(String uid, String userName, String avatarUrl) {
        this.uid = uid;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        // The time is taken in milliseconds since the epoch at creation. It stays at that value
        // unless setUpdateTime changes it.
        this.updateTime = System.currentTimeMillis();
    }

    @Override
    public int getItemType() {
        return 2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
