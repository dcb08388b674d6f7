// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): no QQ client exists here, so sharing
// reports an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** Error code handed to listeners: QQ is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }
}
