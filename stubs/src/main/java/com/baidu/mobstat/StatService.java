// Stand-in for Baidu's statistics (com.baidu.mobstat.StatService): records nothing.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    private StatService() {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannelWithCode) {
    }
}
