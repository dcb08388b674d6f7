// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.InvocationFuture): the outcome of a
// request that the in-process stand-in has already carried out, handed to the callback when one
// is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final boolean success;
    private final T result;
    private final int code;

    private InvocationFuture(boolean success, T result, int code) {
        this.success = success;
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(true, result, ResponseCode.RES_SUCCESS);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(false, null, code);
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
