package com.tellelix.callback;

import com.tellelix.http.JsonCallback;
import com.trello.rxlifecycle.LifecycleProvider;

/**
 * JsonCallback whose parsed reply arrives in onSuccess.
 */
public abstract class BaseObserver<T> extends JsonCallback<T> {

    public BaseObserver(LifecycleProvider provider) {
        super(provider);
    }

    public abstract void onSuccess(T result);

    @Override
    public void onGetDataSuccess(T result) {
        onSuccess(result);
    }

    /**
     * The request failed (code: the HTTP status, 0 when there was no reply).
     */
    public void onError(int code, String msg) {
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        onError(code, msg);
    }
}
