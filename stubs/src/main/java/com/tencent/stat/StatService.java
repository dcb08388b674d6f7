// Stand-in for Tencent MTA statistics (com.tencent.stat.StatService): analytics are not sent
// anywhere here; every report is accepted and nothing is recorded.
package com.tencent.stat;

import android.app.Application;
import android.content.Context;

import java.util.Properties;

public final class StatService {
    private StatService() {
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
    }

    public static void reportMultiAccount(Context context, StatMultiAccount account) {
    }

    public static void removeMultiAccount(Context context, StatMultiAccount.AccountType type) {
    }
}
