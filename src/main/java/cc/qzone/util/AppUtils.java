package cc.qzone.util;

import android.content.Context;

import cc.qzone.app.QZoneApplication;
import cc.qzone.utils.ToolUtil;

import es.dmoral.toasty.Toasty;

import java.util.Collection;

/**
 * The earlier screens' names for app helpers that ToolUtil holds.
 */
public class AppUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Opens a link in the app that takes it (a shop's app link); tells the user when none does.
     */
    public static void openUrl(Context context, String url) {
        if (!ToolUtil.openTaobao(context, url)) {
            Toasty.normal(context, "未安装可打开该链接的应用").show();
        }
    }

    public static void copyToClipboard(String text) {
        ToolUtil.copyToClipboardAndToast(QZoneApplication.getInstance(), text);
    }

    public static String getVersionName() {
        return ToolUtil.getVersionName();
    }
}
