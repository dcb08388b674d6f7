package cc.qzone.personal;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.user.LoginBean;
import cc.qzone.bean.user.UserAccount;
import cc.qzone.constant.HttpConstant;
import cc.qzone.utils.ToolUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Signs a demo account in against the API stand-in and stores the session as the app's login
 * does (user, token, the account kept on the device).
 */
final class PersonalLogin {

    private PersonalLogin() {
    }

    static LoginBean as(String name) throws Exception {
        Result<LoginBean> result = new Gson().fromJson(post("/user/sso/login", "LoginForm[account]", name, "LoginForm[password]", "123456"),
                new TypeToken<Result<LoginBean>>() {
                }.getType());
        LoginBean login = result.getData();
        UserManager.getInstance().setToken(login.getAccess_token());
        UserManager.getInstance().login(login.getUser_info());
        ToolUtil.storeUserAccount(new UserAccount(login.getUser_info().getName(), login.getUser_info().getUid(), login.getUser_info().getMobile_phone(), "123456",
                login.getUser_info().getAvatar(), UserAccount.QZONE, System.currentTimeMillis()));
        return login;
    }

    /**
     * Posts a form (name, value, ...) to the API as the signed-in user; the reply's text.
     */
    static String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String token = UserManager.getInstance().getToken();
        Request request = new Request.Builder().url(HttpConstant.DOMAIN_4 + path + (token == null || token.isEmpty() ? "" : "?access-token=" + token))
                .post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
