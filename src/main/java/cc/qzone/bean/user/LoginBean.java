/*
 * Holds the login response: the user's profile, Yunxin account info, task and check-in state, and
 * the access token.
 */
package cc.qzone.bean.user;

import com.google.gson.annotations.SerializedName;

public class LoginBean {
    private UserInfo user_info;

    private YunxinInfo yunxin_info;

    private UserTask task;

    private UserCheck check_in;

    /**
     * When reading, Gson accepts the token under any of the four listed key spellings, and when
     * writing it emits only access_token. If one JSON object carries several of these keys, the
     * last one read wins.
     */
    @SerializedName(value = "access_token", alternate = {"accessToken", "access-token", "Access-Token"})
    private String access_token;


    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public YunxinInfo getYunxin_info() {
        return yunxin_info;
    }

    public void setYunxin_info(YunxinInfo yunxin_info) {
        this.yunxin_info = yunxin_info;
    }

    public UserTask getTask() {
        return task;
    }

    public void setTask(UserTask task) {
        this.task = task;
    }

    public UserCheck getCheck_in() {
        return check_in;
    }

    public void setCheck_in(UserCheck check_in) {
        this.check_in = check_in;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
