// Stand-in for Umeng socialize (com.umeng.socialize.media.UMImage): an image to share, from a
// bitmap or a path, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private Bitmap bitmap;
    private String path;
    private UMImage thumb;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String path) {
        this.path = path;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
