package com.tellelix.http;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.trello.rxlifecycle.LifecycleProvider;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Parses the reply body with Gson into the type argument T and hands it to onGetDataSuccess on the
 * main thread. A failed call, or an HTTP status outside 2xx, goes to onFailure with the HTTP code
 * (401: token expired; 0 when no reply came). Nothing is delivered once the provider (activity or
 * fragment) is gone. onFinish follows either.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    protected static final Gson GSON = new Gson();

    protected LifecycleProvider provider;

    private volatile int httpCode;

    public JsonCallback(LifecycleProvider provider) {
        this.provider = provider;
    }

    public abstract void onGetDataSuccess(T result);

    public void onFailure(int code, String msg) {
    }

    public void onFinish() {
    }

    /**
     * Turns the reply body into T; subclasses that parse by hand override it.
     */
    protected T getJsonResponse(String response) {
        return GSON.fromJson(response, typeArgument(getClass(), JsonCallback.class, 0));
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        httpCode = response.code();
        return response.isSuccessful();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        return getJsonResponse(response.body().string());
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (isAlive(provider)) {
            onFailure(httpCode, e.getMessage());
        }
    }

    @Override
    public void onResponse(T response, int id) {
        if (isAlive(provider)) {
            onGetDataSuccess(response);
        }
    }

    @Override
    public void onAfter(int id) {
        if (isAlive(provider)) {
            onFinish();
        }
    }

    static boolean isAlive(LifecycleProvider provider) {
        if (provider instanceof Activity) {
            return !((Activity) provider).isDestroyed();
        }
        if (provider instanceof Fragment) {
            return ((Fragment) provider).getActivity() != null;
        }
        return true;
    }

    /**
     * The type given for base's type parameter number index along cls's superclasses, with the
     * type variables of generic subclasses replaced by what their own subclasses give.
     */
    static Type typeArgument(Class<?> cls, Class<?> base, int index) {
        Map<TypeVariable<?>, Type> given = new HashMap<>();
        Class<?> c = cls;
        while (c != base) {
            Type sup = c.getGenericSuperclass();
            c = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = c.getTypeParameters();
                for (int i = 0; i < args.length; i++) {
                    Type arg = args[i];
                    given.put(vars[i], given.containsKey(arg) ? given.get(arg) : arg);
                }
            }
        }
        Type type = given.get(base.getTypeParameters()[index]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }
}
