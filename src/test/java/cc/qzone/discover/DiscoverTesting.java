package cc.qzone.discover;

import android.view.View;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Signs a demo account in as a login leaves it, and waits for texts on a screen. */
final class DiscoverTesting {

    private DiscoverTesting() {
    }

    /** Signs the demo account with this name or mobile in (password 123456). */
    static void signIn(String account) throws Exception {
        AppTesting.startApiServer();
        FormBody body = new FormBody.Builder().add("LoginForm[account]", account).add("LoginForm[password]", "123456").build();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(HttpConstant.DOMAIN_4 + "/user/sso/login").post(body).build())
                .execute().body().string();
        JsonObject data = new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
        UserManager.getInstance().setToken(data.get("access_token").getAsString());
        UserManager.getInstance().login(new Gson().fromJson(data.get("user_info"), UserInfo.class));
    }

    /** Waits until every text shows under view. */
    static void waitForTexts(View view, String... texts) {
        try {
            AppTesting.idleUntil(() -> AppTesting.visibleTexts(view).containsAll(java.util.Arrays.asList(texts)), 30000);
        } catch (AssertionError e) {
            throw new AssertionError(AppTesting.visibleTexts(view).toString(), e);
        }
    }
}
