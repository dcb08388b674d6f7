/*
 * Draws the 26 letters of SECTIONS evenly down the view's height and maps a touch's vertical
 * position to one of them. The highlight index is shared by onDraw and showSectionHighlight; touch
 * handling first updates the highlight, then tells the listener, with a section on a press and
 * both the fraction and the section on a drag.
 */
package cc.qzone.view.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar: touching or dragging along it reports the letter's section to the
 * listener, and the list can highlight the section it shows.
 */
public class BubbleScroller extends View {

    private static final String SECTIONS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollerListener scrollerListener;
    private int highlight = -1;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    /**
     * Draws the section at position highlighted; a position outside A-Z clears it.
     */
    public void showSectionHighlight(int position) {
        // Any out-of-range position becomes -1, so repeated clears compare equal and cause no
        // redraw.
        int section = position >= 0 && position < SECTIONS.length() ? position : -1;
        // Redraws only on a change, so drag moves within one letter's cell don't invalidate.
        if (section != highlight) {
            highlight = section;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal cell, with its baseline three quarters down it: at height 520
        // a cell is 20, A sits at y 15 and Z at 505.
        float cell = (float) getHeight() / SECTIONS.length();
        for (int i = 0; i < SECTIONS.length(); i++) {
            paint.setColor(i == highlight ? Color.parseColor("#FF6699") : Color.GRAY);
            canvas.drawText(String.valueOf(SECTIONS.charAt(i)), getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would make the division below meaningless; the touch is left unconsumed.
        if (getHeight() == 0) {
            return false;
        }
        // Clamped so a drag above or below the view still maps to the first or last letter.
        float percentage = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        // A fraction of exactly 1 would give 26, so it is capped at 25. Height 520 and y 130 give
        // 0.25, then 6.5, so section 6, G.
        int section = Math.min(SECTIONS.length() - 1, (int) (percentage * SECTIONS.length()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                showSectionHighlight(section);
                if (scrollerListener != null) {
                    scrollerListener.onSectionClicked(section);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                showSectionHighlight(section);
                if (scrollerListener != null) {
                    scrollerListener.onScrollPositionChanged(percentage, section);
                }
                return true;
            // Up and cancel are consumed too and leave the highlight as it is.
            default:
                return true;
        }
    }
}
