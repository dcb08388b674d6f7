/*
 * Bean for one notification list entry holding sender, time, read flag, summary and a mapping of
 * related content. getItemType turns the type string into a list view type. The BaseMsg methods
 * read and write the same sender and create_time fields as the plain getters and setters.
 */
package cc.qzone.bean.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MsgInfo implements MultiItemEntity, BaseMsg {

    private String notification_id;
    private String id;
    private String type;
    private MsgFromUser from_user_info;
    private String create_time;
    private String is_read;//0/1
    private String summary;
    private MsgMapping mapping;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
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

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public MsgFromUser getFrom_user_info() {
        return from_user_info;
    }

    public void setFrom_user_info(MsgFromUser from_user_info) {
        this.from_user_info = from_user_info;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public MsgMapping getMapping() {
        return mapping;
    }

    public void setMapping(MsgMapping mapping) {
        this.mapping = mapping;
    }


    /**
     * MultiItemEntity接口实现
     */
    @Override
    public int getItemType() {
        // Maps type to a view type: follow 0, like 1, at 2, comment 3, guestbook 4, and any other
        // string also 3, so "share" renders like a comment. A null type throws
        // NullPointerException in the string switch, so type must be set before this is called.
        int i = 0;
        switch (type) {
            case "follow":
                i = 0;
                break;
            case "like":
                i = 1;
                break;
            case "at":
                i = 2;
                break;
            case "comment":
                i = 3;
                break;
            case "guestbook":
                i = 4;
                break;
            default:
                i = 3;
                break;
        }
        return i;
    }

    /**
     * BaseMsg 接口实现
     **/

    @Override
    public void setFromUser(MsgFromUser fromUser) {
        // Writes from_user_info, so setFromUser and setFrom_user_info change the same field.
        this.from_user_info = fromUser;
    }

    @Override
    public MsgFromUser getFromuser() {
        return from_user_info;
    }

    @Override
    public void setTime(String time) {
        // Aliases create_time, so getTime and getCreate_time always return the same value.
        this.create_time = time;
    }

    @Override
    public String getTime() {
        return create_time;
    }

}
