// Stand-in for the wave library (com.cokus.wavelibrary), not served: the surface that WaveCanvas draws the recording's
// waveform on; line_off is the margin above and below the wave.
package com.cokus.wavelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class WaveSurfaceView extends SurfaceView {
    private int lineOff;

    public WaveSurfaceView(Context context) {
        this(context, null);
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine_off(int lineOff) {
        this.lineOff = lineOff;
    }

    public int getLine_off() {
        return lineOff;
    }
}
