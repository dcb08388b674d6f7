/*
 * Pairs a uid string with a ChatMessage in one mutable holder; both come from the constructor, can
 * be replaced later through the setters, and are never checked for null.
 */
package cc.qzone.event;

import cc.qzone.bean.chat.ChatMessage;

public class ChatMsgEvent {

    private String uid;
    private ChatMessage chatMessage;

    public ChatMsgEvent(String uid, ChatMessage chatMessage) {
        this.uid = uid;
        this.chatMessage = chatMessage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
