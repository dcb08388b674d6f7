/*
 * Shows recording progress against totalTime in milliseconds. putProgressList records cumulative
 * segment ends, setCurrentState(START) stamps when the live segment began, and onDraw adds the
 * time since then to the last recorded end. While in START, each draw schedules the next frame, so
 * the bar grows on its own until the state changes to PAUSE or release is called.
 */
package cc.qzone.view.mediea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import cc.qzone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar over the video recorder: the recorded segments (their ends as marks), the segment being
 * recorded growing while in START, and a mark at the minimum length.
 */
public class VideoRecordProgressView extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> progressList = new ArrayList<>();
    private State state = State.PAUSE;
    /**
     * Full bar length in ms; the defaults are 15 s for the bar and 3 s for the minimum-length
     * mark.
     */
    private float totalTime = 15000f;
    private int minRecorderTime = 3000;
    private long startTime;

    public VideoRecordProgressView(Context context) {
        super(context);
    }

    public VideoRecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
        invalidate();
    }

    public int getMinRecorderTime() {
        return minRecorderTime;
    }

    public void setCurrentState(State state) {
        this.state = state;
        if (state == State.START) {
            // uptimeMillis is the same clock onDraw reads, and it does not jump when the wall
            // clock is changed.
            startTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /**
     * Marks the end of a segment, time being the whole recorded length in ms so far.
     */
    public void putProgressList(int time) {
        progressList.add(time);
        invalidate();
    }

    public void removeLastProgress() {
        if (!progressList.isEmpty()) {
            progressList.remove(progressList.size() - 1);
        }
        invalidate();
    }

    /**
     * Stops drawing the growing segment.
     */
    public void release() {
        state = State.PAUSE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.record_progress_bg));
        canvas.drawRect(0, 0, width, height, paint);
        // Entries are cumulative, so the last one is all finished recording. With [4000], START
        // 2000 ms ago, totalTime 15000 and width 300, the fill reaches 6000 / 15000 * 300 = 120
        // px.
        float recorded = progressList.isEmpty() ? 0 : progressList.get(progressList.size() - 1);
        if (state == State.START) {
            recorded += SystemClock.uptimeMillis() - startTime;
        }
        paint.setColor(ContextCompat.getColor(getContext(), R.color.blue_color_text));
        canvas.drawRect(0, 0, Math.min(width, width * recorded / totalTime), height, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        for (int mark : progressList) {
            float x = width * mark / totalTime;
            // Each segment end is a 2 px mark ending at its position; the minimum mark below, at
            // 3000 ms, sits at 60 px on a 300 px bar.
            canvas.drawRect(x - 2, 0, x, height, paint);
        }
        float min = width * minRecorderTime / totalTime;
        canvas.drawRect(min - 2, 0, min, height, paint);
        if (state == State.START) {
            postInvalidateOnAnimation();
        }
    }
}
