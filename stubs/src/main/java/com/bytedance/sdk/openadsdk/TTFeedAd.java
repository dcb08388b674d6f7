// Stand-in for the Bytedance ad SDK (com.bytedance.sdk.openadsdk.TTFeedAd): a feed ad; the
// stand-in never hands one out.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    int getImageMode();
}
