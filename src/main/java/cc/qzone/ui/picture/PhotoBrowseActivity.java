package cc.qzone.ui.picture;

import android.app.Activity;
import android.support.annotation.NonNull;

import cc.qzone.bean.PhotoBrowseInfo;

/**
 * Opens the photo browser (cc.qzone.ui.PhotoBrowseActivity) under the name the feed and comment
 * lists use for it.
 */
public class PhotoBrowseActivity {

    /**
     * Opens the browser on info's pictures (cc.qzone.ui.PhotoBrowseActivity.start2); invalid info
     * opens nothing.
     */
    public static void startToPhotoBrowseActivity(Activity context, @NonNull PhotoBrowseInfo info) {
        cc.qzone.ui.PhotoBrowseActivity.start2(context, info);
    }
}
