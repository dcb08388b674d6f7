// Stand-in for weixinrecorded (com.zhaoshuang.weixinrecorded.FocusSurfaceView): the camera
// preview's surface; with no camera it stays empty.
package com.zhaoshuang.weixinrecorded;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class FocusSurfaceView extends SurfaceView {
    public FocusSurfaceView(Context context) {
        super(context);
    }

    public FocusSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
