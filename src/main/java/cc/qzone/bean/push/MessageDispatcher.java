/*
 * Routes push content by app state. In the foreground it hands a Message to the application's push
 * handler; otherwise it opens the content as a URI or launches the app. Badge counts go to the
 * same handler, and Message.what tells the handler which case it receives: 2 for content, 1 for a
 * badge.
 */
package cc.qzone.bean.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import cc.qzone.app.QZoneApplication;
import cc.qzone.event.QZonePushMessage;
import cc.qzone.utils.CommUtils;

/**
 * 1，App在前台时，通知消息和通知栏消息分发处理
 * 2，App在后台时，通知栏消息分发处理
 * 3，显示角标
 */

public class MessageDispatcher {

    /**
     * 通知栏和通知消息分发处理
     *
     * @param content 需要处理的内容（通知消息or通知栏消息）
     */
    public static void sendMessage(Context context, QZonePushMessage content) {
        Message msg = new Message();
        msg.what = 2;

        // If none of the three app-state checks holds, nothing is dispatched.
        if (QZoneApplication.isAppForeground()) {//App在前台
            msg.obj = content;
            QZoneApplication.getInstance().getPushHandler().handleUrlMessage(context, msg);
        } else if (QZoneApplication.isAppBackground()) {//App在后台
            if (!TextUtils.isEmpty(content.getContent())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getContent()));
                // NEW_TASK is required to start an activity from a non-activity context such as a
                // receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only URIs accepted by CommUtils.checkUrlScheme are opened; others are dropped
                // without notice.
                if (CommUtils.checkUrlScheme(intent))
                    context.startActivity(intent);
            }
        } else if (QZoneApplication.isAppKilled()) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(QZoneApplication.getInstance().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // When content is present, the launch intent is replaced by the view intent, so the
            // app itself starts only when content is empty.
            if (!TextUtils.isEmpty(content.getContent())) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content.getContent()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (CommUtils.checkUrlScheme(intent))
                    context.startActivity(intent);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * 角标处理
     *
     * @param count 角标数量
     */
    public static void sendShowBadgeMessage(int count) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = count;
        QZoneApplication.getInstance().getPushHandler().handleUrlMessage(QZoneApplication.getInstance(), msg);
    }


}
