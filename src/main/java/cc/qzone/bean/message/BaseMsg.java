/*
 * Contract for message beans to set and read a sender and a timestamp string.
 */
package cc.qzone.bean.message;

/**
 * 自定义MsgInfo类需要实现的接口
 * <p>
 * 1，设置、获取FromUser的接口
 * 2，设置、获取时间戳的接口
 */
public interface BaseMsg {
    void setFromUser(MsgFromUser fromUser);
    MsgFromUser getFromuser();

    void setTime(String time);
    String getTime();
}
