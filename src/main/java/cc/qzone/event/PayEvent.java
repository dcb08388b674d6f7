package cc.qzone.event;

/**
 * A payment SDK's answer: whether it paid, on which platform (0 QQ wallet, 1 WeChat), and the
 * message when it did not.
 */
public class PayEvent {
    private boolean suc;
    private int platform;
    private String msg;

    public PayEvent(boolean suc, int platform, String msg) {
        this.suc = suc;
        this.platform = platform;
        this.msg = msg;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getPlatform() {
        return platform;
    }

    public String getMsg() {
        return msg;
    }
}
