// Stand-in for okhttputils (com.zhy.http.okhttp.callback.StringCallback): hands on the body as
// text; errors are dropped unless a caller overrides onError.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e, int id) {
    }
}
