package cc.qzone.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cc.qzone.app.UserManager;
import cc.qzone.bean.user.UserInfo;
import cc.qzone.constant.HttpConstant;
import cc.qzone.testing.AppTesting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.RuntimeEnvironment;

/**
 * Sets the stage for the home-feed tests: a demo account signed in the way a login leaves it, the
 * part's screens opened by explicit intent, the rows of a list, and reading the API stand-in.
 */
final class HomeTesting {

    private HomeTesting() {
    }

    /** Signs the demo account with this mobile in (password 123456). */
    static void signIn(String mobile) {
        JsonObject data = call("/user/sso/login", "LoginForm[account]", mobile, "LoginForm[password]", "123456")
                .getAsJsonObject("data");
        UserManager.getInstance().setToken(data.get("access_token").getAsString());
        UserManager.getInstance().login(new Gson().fromJson(data.get("user_info"), UserInfo.class));
    }

    /** Posts the form (key, value...) to the stand-in as the signed-in user and returns the reply. */
    static JsonObject call(String path, String... form) {
        AppTesting.startApiServer();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String token = UserManager.getInstance().getToken();
        String url = HttpConstant.DOMAIN_4 + path + (token == null || token.isEmpty() ? "" : "?access-token=" + token);
        try {
            String reply = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build())
                    .execute().body().string();
            return new JsonParser().parse(reply).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity with the extras (name, value...). */
    static <T extends Activity> T open(Class<T> type, Object... extras) {
        AppTesting.startApiServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else {
                intent.putExtra((String) extras[i], String.valueOf(value));
            }
        }
        return type.cast(AppTesting.launch(intent));
    }

    /** The rows of the list's adapter. */
    static java.util.List<?> rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
