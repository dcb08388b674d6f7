/*
 * Two Robolectric tests, run under AppTestRunner, drive the app's HTTP layer by hand with no
 * server. The first builds Responses itself and passes them through a BaseObserver subclass:
 * validateReponse, then parseNetworkResponse and onResponse, with onError for the 401 case. The
 * second builds the app's client through Component, then adds an interceptor that records each
 * request and answers it at once. Between calls, the second test writes the token into
 * SharedPreferences, so that each request shows what the app's interceptors did with it.
 */
package com.tellelix.http;

import android.content.Context;

import cc.qzone.bean.Result;
import cc.qzone.testing.AppTestRunner;

import com.tellelix.base.Component;
import com.tellelix.callback.BaseObserver;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The reply handling every request rests on: the envelope parsed into the callback's type, an HTTP
 * 401 reported as such, and the stored token added to each request of the app's client.
 */
@RunWith(AppTestRunner.class)
public class JsonCallbackTest {

    /**
     * Response.Builder needs a request, protocol, code and message, so each is set here; the URL
     * is never contacted.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://api.example/x").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    /**
     * Gson fills one Item from each object in the envelope's data array, matching the JSON key
     * "name" to the field.
     */
    static class Item {
        String name;
    }

    @Test
    public void parsesEnvelopeIntoTypeArgumentAndReports401AsFailure() throws Exception {
        // Holds whatever the callback hands over, in call order: the parsed Result at index 0,
        // then the failure code at index 1.
        final List<Object> got = new ArrayList<>();
        // Through a generic subclass, as the app's BaseObserver callers do.
        BaseObserver<Result<List<Item>>> callback = new BaseObserver<Result<List<Item>>>(null) {
            @Override
            public void onSuccess(Result<List<Item>> result) {
                got.add(result);
            }

            @Override
            public void onFailure(int code, String msg) {
                got.add(code);
            }
        };
        // Status 1 with a data array of one object, so the parsed Result should hold a one-item
        // list whose name is "a".
        Response ok = reply(200, "{\"status\":1,\"code\":0,\"msg\":\"ok\",\"data\":[{\"name\":\"a\"}]}");
        assertTrue(callback.validateReponse(ok, 0));
        // The test expects onResponse to pass the parsed Result on to onSuccess.
        callback.onResponse(callback.parseNetworkResponse(ok, 0), 0);
        Result<List<Item>> result = (Result<List<Item>>) got.get(0);
        assertTrue(result.isSuc());
        assertEquals("a", result.getData().get(0).name);

        // An empty body with code 401: validation must reject it on the code alone.
        Response expired = reply(401, "{}");
        assertEquals(false, callback.validateReponse(expired, 0));
        // onError is called directly with an IOException whose message is "401"; the test expects
        // onFailure to receive 401 as an int.
        callback.onError(null, new java.io.IOException("401"), 0);
        assertEquals(401, got.get(1));
    }

    @Test
    public void storedTokenGoesOnEveryRequestOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Request> sent = new ArrayList<>();
        // The client the app's requests use, as Component sets it up at start.
        Component.initOkHttpClient(context, false, "test");
        // addInterceptor appends to the copied list, so the recorder sees each request only after
        // the app's own interceptors have changed it.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient().newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        sent.add(chain.request());
                        // The recorder never calls proceed, so no request leaves the JVM; the
                        // reply carries the chain's request so that the two match.
                        return reply(200, "{}").newBuilder().request(chain.request()).build();
                    }
                }).build();

        client.newCall(new Request.Builder().url("http://api.example/a").build()).execute();
        assertNull("no token stored: none sent", sent.get(0).url().queryParameter("access-token"));

        // commit writes at once, so the token is stored before the next call is made.
        context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().putString("token", "t1").commit();
        client.newCall(new Request.Builder().url("http://api.example/a?x=1").build()).execute();
        // The request already has its own token: the one stored must not be added, and the
        // request's value must be kept.
        client.newCall(new Request.Builder().url("http://api.example/a?access-token=own").build()).execute();
        assertEquals("t1", sent.get(1).url().queryParameter("access-token"));
        assertEquals("1", sent.get(1).url().queryParameter("x"));
        // queryParameterValues counts repeats, so a size of 1 shows that no second access-token
        // was appended.
        assertEquals(1, sent.get(2).url().queryParameterValues("access-token").size());
        assertEquals("own", sent.get(2).url().queryParameter("access-token"));
    }
}
