/*
 * Sends a GET to a given address and ignores the response. The access token is attached only when
 * the address has the same host and scheme as DOMAIN_4. A device id header is added to every
 * request.
 */
package cc.qzone.presenter;

import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.constant.HttpConstant;
import cc.qzone.utils.ToolUtil;

import android.net.Uri;

import com.tellelix.base.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

public class PartnerReplyPresenter extends BasePresenter {
    public void reply(String url) {

        GetBuilder builder = OkHttpUtils.get().url(url);
        // The token is added only for API addresses, so other hosts never receive it.
        if (isApiUrl(url)) {
            builder.addParams("access-token", UserManager.getInstance().getToken());
        }
        builder.addHeader("uuid", ToolUtil.getDeviceId(QZoneApplication.getInstance()))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

    /**
     * Returns false for null or for addresses with no host or scheme. Host and scheme are compared
     * case-insensitively; the port and path are not compared.
     */
    private static boolean isApiUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri api = Uri.parse(HttpConstant.DOMAIN_4);
        return target.getHost() != null && target.getScheme() != null
                && target.getHost().equalsIgnoreCase(api.getHost())
                && target.getScheme().equalsIgnoreCase(api.getScheme());
    }
}
