package cc.qzone.channel;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Calls the API stand-in directly: signs a demo account in as the app does, and reads what the
 * server holds after a screen's job.
 */
final class ServerCalls {

    private ServerCalls() {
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
