package cc.qzone.event;

/**
 * The user's NetEase IM account changed to accountId.
 */
public class YunxinChangeEvent {
    private final String accountId;

    public YunxinChangeEvent(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountId() {
        return accountId;
    }
}
