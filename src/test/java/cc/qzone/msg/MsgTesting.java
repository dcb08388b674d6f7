package cc.qzone.msg;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.bean.user.YunxinInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sets the stage for the message part's tests through the API stand-in: signs a demo account in
 * (the app's user, token and IM account, as a login would leave them) and lets another demo user
 * act (follow, like, send a message) with their own token.
 */
final class MsgTesting {

    private MsgTesting() {
    }

    /** Signs the demo account in: its token (the reply's data) is returned. */
    static JsonObject signIn(String mobile) {
        AppTesting.startApiServer();
        JsonObject data = call("/user/sso/login", null, "LoginForm[account]", mobile, "LoginForm[password]", "123456").getAsJsonObject();
        Gson gson = new Gson();
        UserManager.getInstance().login(gson.fromJson(data.get("user_info"), UserInfo.class));
        UserManager.getInstance().setToken(data.get("access_token").getAsString());
        UserManager.getInstance().setYunxinInfo(gson.fromJson(data.get("yunxin_info"), YunxinInfo.class));
        return data;
    }

    /** The token of a demo account, without signing the app in. */
    static String tokenOf(String mobile) {
        AppTesting.startApiServer();
        return call("/user/sso/login", null, "LoginForm[account]", mobile, "LoginForm[password]", "123456").getAsJsonObject()
                .get("access_token").getAsString();
    }

    /** Posts a form to the current API as the holder of token; the reply's data. */
    static JsonElement call(String path, String token, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        String url = HttpConstant.DOMAIN_4 + path + (token == null ? "" : "?access-token=" + token);
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (reply.get("status").getAsInt() != 1) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
