/*
 * Sets up app-wide services at startup: the shared OkHttp client used by OkHttpUtils, the Logger
 * configuration, and the skin-support manager with its extra view inflaters. init runs these in
 * that order. It must receive the Application context, since the context is cast to Application.
 */
package com.tellelix.base;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tellelix.http.ParamsInterceptor;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import skin.support.SkinCompatManager;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * Description:全局组件注入
 */
public class Component {

    public static void init(Context context, boolean isDebug, String tag) {

        Component.initOkHttpClient(context, isDebug, tag);

        Component.initLogger(isDebug, tag);
        SkinCompatManager.withoutActivity((Application) context)
                .addInflater(new SkinMaterialViewInflater())           // material design 控件支持
                .addInflater(new SkinConstraintViewInflater())   // ConstraintLayout 控件支持（必须引入 [skin-support-constraint] 库）
                .addInflater(new SkinCardViewInflater())
                .setSkinStatusBarColorEnable(true)
                .setSkinWindowBackgroundEnable(true)
                .loadSkin();
    }

    public static void initOkHttpClient(Context context, boolean isDebug, String mTag) {
        int cacheSize = 50 * 1024 * 1024;
        // Responses are cached up to 50 * 1024 * 1024 = 52,428,800 bytes in an httpCache folder
        // under the external cache directory.
        File cacheDirectory = new File(context.getExternalCacheDir(), "httpCache");
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (isDebug) {
            // Interceptors run in the order they are added, so in debug builds logging sits ahead
            // of ParamsInterceptor in the chain.
            builder.addInterceptor(new LoggerInterceptor(mTag));
        }
        ParamsInterceptor interceptor = new ParamsInterceptor(context);
        builder.addInterceptor(interceptor);

        // Connect, write and read each time out after 8 seconds.
        OkHttpClient okHttpClient = builder.connectTimeout(8000L, TimeUnit.MILLISECONDS)
                .writeTimeout(8000L, TimeUnit.MILLISECONDS)
                .readTimeout(8000L, TimeUnit.MILLISECONDS)
                .cache(cache)
                .build();

        // Later OkHttpUtils requests, including the tagged posts built by the base fragment and
        // presenter, go through this client.
        OkHttpUtils.initClient(okHttpClient);

    }

    public static void initLogger(boolean isDebug, String mTag) {
        // Debug builds log at full level with three method lines and thread info hidden; otherwise
        // logging is turned off with LogLevel.NONE.
        if (isDebug) {
            Logger.init(mTag)                 // default PRETTYLOGGER or use just init()
                    .methodCount(3)                 // default 2
                    .hideThreadInfo()               // default shown
                    .logLevel(LogLevel.FULL)        // default LogLevel.FULL
                    .methodOffset(2);
        } else {
            //隐藏日志信息
            Logger.init(mTag).logLevel(LogLevel.NONE);
        }
    }

}
