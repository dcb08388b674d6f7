package cc.qzone.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/**
 * Sets the stage for the account part's tests through the API stand-in: a demo account signed in
 * as a login leaves it (user and token), the screens opened by explicit intent, the last toast.
 */
final class AccountTesting {

    private AccountTesting() {
    }

    /** Signs the current user out (the app's user lives on between tests of one JVM). */
    static void signOut() {
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        }
    }

    /** Signs the demo account with this mobile in (password 123456). */
    static LoginBean signIn(String mobile) {
        JsonObject data = post("/user/sso/login", "LoginForm[account]", mobile, "LoginForm[password]", "123456").getAsJsonObject("data");
        LoginBean login = new Gson().fromJson(data, LoginBean.class);
        UserManager.getInstance().setToken(login.getAccess_token());
        UserManager.getInstance().login(login.getUser_info());
        return login;
    }

    /** Posts a form to the API stand-in and returns the reply's JSON. */
    static JsonObject post(String path, String... form) {
        AppTesting.startApiServer();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        try {
            Request request = new Request.Builder().url(HttpConstant.DOMAIN_4 + path).post(body.build()).build();
            return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new account with this mobile, name and password on the stand-in. */
    static void register(String mobile, String name, String password) {
        post("/user/sso/sendregsmscode", "mobile", mobile);
        post("/user/sso/register", "mobile", mobile, "name", name, "password", password, "sms_code", ApiServer.smsCode(mobile));
    }

    /** Opens the screen of this class with the extras. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return (T) AppTesting.launch(intent);
    }

    /**
     * Clicks the view with this id and runs the main looper, so ButterKnife's click debounce (one
     * flag for all views, reset by a posted task) is over before the next click.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings row position of the list into view, lays it out and clicks it. */
    static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppTesting.advance(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppTesting.advance(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
