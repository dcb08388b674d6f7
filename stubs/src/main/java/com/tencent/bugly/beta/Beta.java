// Stand-in for Tencent Bugly's upgrade module (com.tencent.bugly.beta): no update server, so an
// upgrade check finds no newer version and shows nothing.
package com.tencent.bugly.beta;

public class Beta {
    public static boolean autoCheckUpgrade = true;

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
