package cc.qzone.ui.picture;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import cc.qzone.bean.PhotoBrowseInfo;

/**
 * Opens the photo browser (cc.qzone.ui.PhotoBrowseActivity) under the name the feed and comment
 * lists use for it.
 */
public class PhotoBrowseActivity {

    /**
     * Opens the browser on info's pictures, as cc.qzone.ui.PhotoBrowseActivity.start2 does; invalid
     * info opens nothing.
     */
    public static void startToPhotoBrowseActivity(Activity context, @NonNull PhotoBrowseInfo info) {
        if (!info.isValided()) {
            return;
        }
        Intent intent = new Intent().setClassName(context, "cc.qzone.ui.PhotoBrowseActivity");
        intent.putExtra("photoinfo", info);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }
}
