// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.media.dao.MediaDAO): queries the
// device's media store.
package com.netease.nim.uikit.common.media.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public final class MediaDAO {
    private MediaDAO() {
    }

    /** Every image: its id, path and size, newest first. */
    public static Cursor getAllMediaPhotos(Context context) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
