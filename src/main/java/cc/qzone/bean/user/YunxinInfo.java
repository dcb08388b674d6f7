package cc.qzone.bean.user;

/**
 * The user's NetEase IM account and its token.
 */
public class YunxinInfo {
    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }
}
