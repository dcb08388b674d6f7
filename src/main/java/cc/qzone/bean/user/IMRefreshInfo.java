package cc.qzone.bean.user;

/**
 * Reply of the IM token refresh: the user and the new IM account.
 */
public class IMRefreshInfo {
    private String uid;
    private YunxinInfo yunxin_info;

    public String getUid() {
        return uid;
    }

    public YunxinInfo getYunxin_info() {
        return yunxin_info;
    }
}
