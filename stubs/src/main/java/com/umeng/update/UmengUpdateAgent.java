// Stand-in for Umeng's update service (com.umeng.update.UmengUpdateAgent): no update server is
// reached, so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
