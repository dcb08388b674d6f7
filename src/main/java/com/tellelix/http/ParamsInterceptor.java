package com.tellelix.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in user's token to every request's query as "access-token", unless the URL
 * already carries one. The token is the one the app stores under "token" in the "share_data"
 * preferences.
 */
public class ParamsInterceptor implements Interceptor {

    public static final String TOKEN_PARAM = "access-token";

    private final Context context;

    public ParamsInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getString("token", "");
        HttpUrl url = request.url();
        if (!TextUtils.isEmpty(token) && url.queryParameter(TOKEN_PARAM) == null) {
            request = request.newBuilder()
                    .url(url.newBuilder().addQueryParameter(TOKEN_PARAM, token).build())
                    .build();
        }
        return chain.proceed(request);
    }
}
