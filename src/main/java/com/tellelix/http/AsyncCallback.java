package com.tellelix.http;

import com.trello.rxlifecycle.LifecycleProvider;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the reply into T and converts it with covert into R on the request's worker thread, so
 * the main thread gets R ready to show. Failures and the provider check are as in JsonCallback.
 */
public abstract class AsyncCallback<T, R> extends Callback<R> {

    protected LifecycleProvider provider;

    private volatile int httpCode;

    public AsyncCallback(LifecycleProvider provider) {
        this.provider = provider;
    }

    public abstract R covert(T data);

    public abstract void onGetDataSuccess(R result);

    public void onFailure(int code, String msg) {
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        httpCode = response.code();
        return response.isSuccessful();
    }

    @Override
    public R parseNetworkResponse(Response response, int id) throws Exception {
        T data = JsonCallback.GSON.fromJson(response.body().string(),
                JsonCallback.typeArgument(getClass(), AsyncCallback.class, 0));
        return covert(data);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (JsonCallback.isAlive(provider)) {
            onFailure(httpCode, e.getMessage());
        }
    }

    @Override
    public void onResponse(R response, int id) {
        if (JsonCallback.isAlive(provider)) {
            onGetDataSuccess(response);
        }
    }
}
