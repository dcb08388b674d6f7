/*
 * Holds either push registration identifiers or a message content string, depending on which
 * constructor is used.
 */
package cc.qzone.event;

public class QZonePushMessage {
    private String clientId;
    private String regId;
    private String pushToken;
    private String content;

    /**
     * Leaves content null until setContent is called.
     */
    public QZonePushMessage(String clientId, String regId, String pushToken) {
        this.regId = regId;
        this.pushToken = pushToken;
        this.clientId = clientId;
    }

    /**
     * Leaves clientId, regId and pushToken null, and since they have no setters they stay null.
     */
    public QZonePushMessage(String content){
        this.content = content;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getRegId() {
        return regId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
