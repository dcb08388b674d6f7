package cc.qzone.channel;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Test set-up for the part's screens: the API stand-in with ButterKnife's clicks armed, a demo
 * account signed in as the app does, and reads of what the server holds after a screen's job.
 */
final class ChannelTesting {

    private ChannelTesting() {
    }

    /**
     * Starts the API stand-in and re-arms ButterKnife's click debounce, a static flag that a click
     * left pending by an earlier test would keep off.
     */
    static void start() throws Exception {
        AppTesting.startApiServer();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static void login(String mobile) throws Exception {
        Request request = new Request.Builder().url(HttpConstant.DOMAIN_4 + "/user/sso/login")
                .post(new FormBody.Builder().add("LoginForm[account]", mobile).add("LoginForm[password]", "123456").build()).build();
        JsonObject data = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().getAsJsonObject("data");
        UserManager.getInstance().setToken(data.get("access_token").getAsString());
        UserManager.getInstance().login(new Gson().fromJson(data.get("user_info"), UserInfo.class));
    }

    /** The reply of a GET to the current API (path and query after DOMAIN_4), as the signed-in user. */
    static JsonObject get(String pathAndQuery) throws Exception {
        String token = UserManager.getInstance().getToken();
        String url = HttpConstant.DOMAIN_4 + pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "access-token=" + token;
        Request request = new Request.Builder().url(url).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }
}
