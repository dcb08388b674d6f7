package cc.qzone.utils;

import android.content.Context;

import cc.qzone.app.UserManager;
import cc.qzone.bean.Result;
import cc.qzone.bean.config.ConfigData;
import cc.qzone.constant.HttpConstant;

import com.tellelix.http.JsonCallback;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * Loads at start what the app keeps between launches.
 */
public class InitUtils {

    /**
     * Fetches the app configuration and keeps it in UserManager; a failed load keeps the last one.
     */
    public static void loadConfigData(Context context) {
        OkHttpUtils.get().tag(context).url(HttpConstant.DOMAIN_4 + HttpConstant.GET_CONFIG_DATA).build()
                .execute(new JsonCallback<Result<ConfigData>>(null) {
                    @Override
                    public void onGetDataSuccess(Result<ConfigData> result) {
                        if (result.isSuc() && result.getData() != null) {
                            UserManager.getInstance().setConfigData(result.getData());
                        }
                    }
                });
    }
}
