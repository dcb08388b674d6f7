// Stand-in for Tencent MTA statistics (com.tencent.stat.StatConfig): there is no online
// configuration here, so each custom property has its given default.
package com.tencent.stat;

public final class StatConfig {
    private StatConfig() {
    }

    public static String getCustomProperty(String key, String defaultValue) {
        return defaultValue;
    }

    public static void setDebugEnable(boolean debug) {
    }
}
