// Stand-in for the wave library (com.cokus.wavelibrary), not served: draws a SoundFile's frame levels (one frame a
// pixel) around the middle line, the played part in another colour, with the playback cursor kept in view.
package com.cokus.wavelibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cokus.wavelibrary.utils.SoundFile;

public class WaveformView extends View {
    private final Paint playedPaint = new Paint();
    private final Paint unplayedPaint = new Paint();
    private final Paint cursorPaint = new Paint();
    private SoundFile soundFile;
    private float[] heights = new float[0]; // 0..1 per frame
    private int lineOffset;
    private int playbackPos = -1;
    private boolean playFinished;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        unplayedPaint.setColor(Color.rgb(0xBD, 0xBD, 0xBD));
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(2);
    }

    /** Margin above and below the wave. */
    public void setLine_offset(int lineOffset) {
        this.lineOffset = lineOffset;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
    }

    /** Scales the frame levels to the loudest one. */
    public void recomputeHeights(float density) {
        // The density argument is ignored in this stub, and each height is just the frame's gain
        // over the largest gain; the library's view keeps density to size its timecode text and
        // rescales the gains non-linearly.
        if (soundFile == null) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int max = 1;
        for (int gain : gains) {
            max = Math.max(max, gain);
        }
        heights = new float[gains.length];
        for (int i = 0; i < gains.length; i++) {
            heights[i] = gains[i] / (float) max;
        }
        invalidate();
    }

    public int millisecsToPixels(int msecs) {
        return soundFile == null ? 0 : (int) (msecs * (double) soundFile.getSampleRate() / (1000.0 * soundFile.getSamplesPerFrame()) + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return soundFile == null ? 0 : (int) (pixels * 1000.0 * soundFile.getSamplesPerFrame() / soundFile.getSampleRate() + 0.5);
    }

    public int pixelsToMillisecsTotal() {
        return pixelsToMillisecs(heights.length);
    }

    /** Playback position in pixels, or -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /** 1 once playback reached the end, else 0. */
    public void setPlayFinish(int finish) {
        playFinished = finish == 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int middle = getHeight() / 2;
        float amplitude = Math.max(middle - lineOffset, 1);
        int offset = Math.max(0, Math.min(playbackPos - getWidth() / 2, heights.length - getWidth()));
        for (int x = 0; x < getWidth() && x + offset < heights.length; x++) {
            int frame = x + offset;
            Paint paint = playFinished || frame < playbackPos ? playedPaint : unplayedPaint;
            float h = Math.max(heights[frame] * amplitude, 1);
            canvas.drawLine(x, middle - h, x, middle + h, paint);
        }
        if (playbackPos >= 0) {
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, getHeight(), cursorPaint);
        }
    }
}
