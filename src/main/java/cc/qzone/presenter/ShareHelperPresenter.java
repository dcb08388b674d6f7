/*
 * Reports a finished share to the server's share log as a POST to DOMAIN_4, with no view involved.
 * The form carries who shared, what was shared, on which platform and with what status, plus the
 * device id.
 */
package cc.qzone.presenter;

import android.text.TextUtils;

import cc.qzone.app.QZoneApplication;
import cc.qzone.app.UserManager;
import cc.qzone.constant.HttpConstant;
import cc.qzone.utils.ToolUtil;

import com.tellelix.base.BasePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ShareHelperPresenter extends BasePresenter {

    public void shareCallBack(String uid, String entityType, String entityId, String platform, String messageType, int status) {
        String url;
        // The access-token query is added only when a user is logged in and has a non-empty token.
        // Otherwise the share is logged without it.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            url = "/share/callback?access-token=" + UserManager.getInstance().getToken();
        } else {
            url = "/share/callback";
        }
        // The device id is sent twice, as a uuid header and as a form field, and status is turned
        // into a string for the form.
        OkHttpUtils.post()
                .url(HttpConstant.DOMAIN_4 + url)
                .addHeader("uuid", ToolUtil.getDeviceId(QZoneApplication.getInstance()))
                .addParams("UserShareLog[uid]", uid)
                .addParams("UserShareLog[uuid]", ToolUtil.getDeviceId(QZoneApplication.getInstance()))
                .addParams("UserShareLog[entity_type]", entityType)
                .addParams("UserShareLog[entity_id]", entityId)
                .addParams("UserShareLog[platform]", platform)
                .addParams("UserShareLog[message_type]", messageType)
                .addParams("UserShareLog[status]", status + "")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }
        });
    }

}
