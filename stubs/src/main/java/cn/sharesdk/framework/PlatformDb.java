// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): what a platform keeps of its
// authorized account, by key.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Values live only in this object's map, unlike ShareSDK, which keeps them saved.
 */
public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public void removeAccount() {
        values.clear();
    }
}
