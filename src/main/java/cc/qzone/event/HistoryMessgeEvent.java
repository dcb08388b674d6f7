package cc.qzone.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The last message of the IM session sessionId, looked up from the history.
 */
public class HistoryMessgeEvent {
    private final IMMessage message;
    private final String sessionId;

    public HistoryMessgeEvent(IMMessage message, String sessionId) {
        this.message = message;
        this.sessionId = sessionId;
    }

    public IMMessage getMessage() {
        return message;
    }

    public String getSessionId() {
        return sessionId;
    }
}
