package cc.qzone.util;

import android.content.Context;

import cc.qzone.utils.CommUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.RequestOptions;

/**
 * The earlier screens' names for the screen openers and image options that CommUtils holds.
 */
public class RouteUtils {

    /**
     * The element page type of a nav name (CommUtils.getElementPosition).
     */
    public static int getType(String navType) {
        return CommUtils.getElementPosition(navType);
    }

    public static void openDetail(Context context, int type, String id) {
        CommUtils.goElementDetail(context, type, id);
    }

    /**
     * Opens the specials; the list screen is the one that takes a special from a link.
     */
    public static void openSpecial(String id, String title, String navType) {
        ARouter.getInstance().build("/base/special")
                .withString("id", id)
                .withString("title", title)
                .withString("nav_type", navType)
                .navigation();
    }

    public static RequestOptions imageOptions(Context context, int radius) {
        return CommUtils.createRoundRequestOptions(context, radius);
    }
}
