// Stand-in for Umeng socialize (com.umeng.socialize.ShareAction): no platform client exists
// here, so a share is logged (tag ShareAction: the platform, and a link's URL, title and
// description), starts and then fails.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private Object media;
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

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        Log.i("ShareAction", platform + ": " + (media instanceof UMWeb ? "web " + ((UMWeb) media).toUrl() + " | "
                + ((UMWeb) media).getTitle() + " | " + ((UMWeb) media).getDescription() : media == null ? "nothing" : "image"));
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        callback.onError(platform, new IllegalStateException(platform + " sharing is not available"));
    }
}
