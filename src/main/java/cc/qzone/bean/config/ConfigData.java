/*
 * Holds three server settings as plain strings with getters: the login reward, the download
 * address and the share title.
 */
package cc.qzone.bean.config;

/**
 * App configuration from /init/config.
 */
public class ConfigData {
    private String login_reward;
    private String download_url;
    private String share_friend_title;

    public String getLoginReward() {
        return login_reward;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getShare_friend_title() {
        return share_friend_title;
    }
}
