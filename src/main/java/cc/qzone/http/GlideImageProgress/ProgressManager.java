/*
 * Supplies one shared OkHttpClient and routes download progress from it to listeners registered
 * per URL. The client's network interceptor wraps each response body in a ProgressResponseBody
 * keyed by the request URL, and that body reports reads to LISTENER. LISTENER looks up the
 * listener registered for that exact URL string, converts the byte counts to a fraction, and
 * unregisters the listener once the fraction reaches 1. A caller therefore has to call addListener
 * with the same URL before the request runs, or its progress is silently ignored.
 */
package cc.qzone.http.GlideImageProgress;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 只需要用getOkHttpClient获取OkHttpClient即可
 */

public class ProgressManager {

    /**
     * Delegates with a null argument; the built client is the same one either way.
     */
    public static OkHttpClient getOkHttpClient() {
        return getOkHttpClient(null);
    }

    private static OkHttpClient okHttpClient;

    public static OkHttpClient getOkHttpClient(String baceUrl) {
        // Only the first call builds the client; every later call returns that instance whatever
        // argument it passes.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Log.i("缩略图", "http url: " + request.url().toString());
                            // The body is replaced after proceed, so progress is counted as the
                            // caller reads the real response body.
                            Response response = chain.proceed(request);
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(request.url().toString(), LISTENER, response.body()))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Keyed by the full URL string, so each URL holds one listener and a second addListener for
     * that URL replaces the first.
     */
    private static Map<String, OnProgressListener> listenersMap = Collections.synchronizedMap(new HashMap<String, OnProgressListener>());

    private ProgressManager() {
    }

    private static final ProgressResponseBody.InternalProgressListener LISTENER = new ProgressResponseBody.InternalProgressListener() {
        @Override
        public void onProgress(String url, long bytesRead, long totalBytes) {
            OnProgressListener listener = getProgressListener(url);
            if (listener == null) return;

            // percent stays -1 when totalBytes is 0 or less, as when the length is unknown. For
            // example, 512 of 2048 bytes gives 0.25, and 2048 of 2048 gives 1.0, which counts as
            // complete.
            float percent = -1F;
            if(totalBytes > 0) percent = bytesRead * 1.0f / totalBytes;
            boolean isComplete = percent >= 1f;

            listener.onProgress(isComplete, percent, bytesRead, totalBytes);

            // Once complete, the listener is removed, so a later download of the same URL needs a
            // new addListener call.
            if (isComplete) {
                removeListener(url);
            }
        }
    };

    public static void addListener(String url, OnProgressListener listener) {
        // An empty URL or a null listener is ignored rather than stored.
        if (TextUtils.isEmpty(url) || listener == null) return;
        listenersMap.put(url, listener);
    }

    public static void removeListener(String url) {
        if (TextUtils.isEmpty(url) || !listenersMap.containsKey(url)) return;
        listenersMap.remove(url);
    }

    public static OnProgressListener getProgressListener(String url) {
        // An empty URL or an empty map yields null without a lookup.
        if (TextUtils.isEmpty(url) || listenersMap == null || listenersMap.size() == 0) return null;
        OnProgressListener listener = listenersMap.get(url);
        if (listener != null) {
            return listener;
        }
        return null;

    }
}
