// Stand-in for Tencent GDT ads (com.qq.e.ads.nativ.NativeExpressADView): an empty ad view; the
// stand-in never hands one out, since it has no ads.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
