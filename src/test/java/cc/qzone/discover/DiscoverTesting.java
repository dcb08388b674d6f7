package cc.qzone.discover;

import android.view.View;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

/**
 * Signs a demo account in as a login leaves it, lets the app's client trust the stand-in's https,
 * and waits for texts on a screen.
 */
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

    /** Posts the form (name, value...) to the stand-in as the signed-in user; the reply's data. */
    static JsonObject post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String url = HttpConstant.DOMAIN_4 + path + "?access-token=" + UserManager.getInstance().getToken();
        String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
        return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * The app's OkHttp client is built when the Application starts, before the stand-in's CA is
     * trusted: its https (some presenters call https URLs) gets the JVM's trust as it is now.
     */
    static void trustStandIn() throws Exception {
        AppTesting.startApiServer();
        X509TrustManager trust = Util.platformTrustManager();
        SSLContext tls = Platform.get().getSSLContext();
        tls.init(null, new TrustManager[] {trust}, null);
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().sslSocketFactory(tls.getSocketFactory(), trust).build());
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
