// Stand-in for okhttputils (com.zhy.http.okhttp.request.RequestCall): sends one built request
// through the shared client, blocking, or delivering its outcome to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * execute() sends on the calling thread; execute(callback) posts onBefore to the main thread,
 * enqueues the call, then on the network thread validates and parses the response before posting
 * onResponse or onError, each followed by onAfter, and closes its body. With a null callback
 * nothing is delivered.
 */
public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /** Sends the request on the calling thread and returns its response. */
    public Response execute() throws IOException {
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        return call.execute();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        if (callback != null) {
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                deliverError(delivery, callback, failed, e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (!callback.validateReponse(response, id)) {
                        deliverError(delivery, callback, done,
                                new IOException("request failed , response's code is : " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response, id);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    deliverError(delivery, callback, done, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void deliverError(Handler delivery, final Callback<?> callback, final Call failed, final Exception e) {
        if (callback == null) {
            return;
        }
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(failed, e, id);
                callback.onAfter(id);
            }
        });
    }
}
