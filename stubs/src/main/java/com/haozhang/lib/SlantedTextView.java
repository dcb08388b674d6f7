// Stand-in for SlantedTextView (com.haozhang.lib), not served: a ribbon across the view's top left corner with a
// text along it.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    /**
     * The background colour, text size and top-left corner are fixed in this stub. The library
     * lets them be set through attributes and setters.
     */
    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.rgb(0xFF, 0x57, 0x22));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float band = textPaint.getTextSize() * 1.6f;
        // the band between two lines parallel to the corner's diagonal
        Path ribbon = new Path();
        ribbon.moveTo(0, size - band * 1.414f);
        ribbon.lineTo(size - band * 1.414f, 0);
        ribbon.lineTo(size, 0);
        ribbon.lineTo(0, size);
        ribbon.close();
        canvas.drawPath(ribbon, backgroundPaint);
        canvas.save();
        float middle = size - band * 0.707f;
        canvas.rotate(-45, middle / 2, middle / 2);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, middle / 2, middle / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
