// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.NIMClient): an in-process IM: one instance of
// each service, sharing the logged-in account, the messages sent and the recent contacts.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static SDKOptions options = new SDKOptions();
    private static Context context;

    private NIMClient() {
    }

    /** Keeps the options and, given login info, logs that account in at once. */
    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        context = appContext;
        options = sdkOptions != null ? sdkOptions : new SDKOptions();
        if (info != null) {
            getService(AuthService.class).login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return getService(AuthService.class).getStatus();
    }

    /** The options given to init (the stand-in's own accessor, for the UI kit stand-in). */
    public static SDKOptions getSdkOptions() {
        return options;
    }
}
