// Stand-in for Umeng socialize (com.umeng.socialize.ShareAction): no platform client exists
// here, so a share starts and then fails.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException(platform + " sharing is not available"));
    }
}
