/*
 * Image view that, after drawing its picture, overlays a "+N" count when the surplus is positive.
 * By default the count is centred over a translucent dark shade; with drawLeft set it is plain
 * text near the bottom-left padding corner. Both setters redraw only when the value actually
 * changes, and one text paint serves both placements.
 */
package cc.qzone.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tellelix.utils.UiUtils;

/**
 * Image cell of the picture grids. With a surplus count it draws "+N" over itself (the pictures
 * not shown); with drawLeft the mark sits in the bottom-left corner instead of over the middle.
 */
public class QZoneImageView extends AppCompatImageView {
    private int surplusCount;
    private boolean drawLeft;
    private final Paint shadePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QZoneImageView(Context context) {
        this(context, null);
    }

    public QZoneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x66000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(UiUtils.dip2px(context, 18));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Pictures beyond this cell; 0 or less draws nothing.
     */
    public void setSurplusCount(int surplusCount) {
        if (this.surplusCount != surplusCount) {
            this.surplusCount = surplusCount;
            invalidate();
        }
    }

    public void setDrawLeft(boolean drawLeft) {
        if (this.drawLeft != drawLeft) {
            this.drawLeft = drawLeft;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (surplusCount <= 0) {
            return;
        }
        String text = "+" + surplusCount;
        if (drawLeft) {
            // The alignment is set on each draw because the two branches share textPaint and leave
            // it in different states.
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The text is inset half its size from the left and bottom padding; the y argument is
            // the text baseline.
            canvas.drawText(text, getPaddingLeft() + textPaint.getTextSize() / 2, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 2, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
            // Centres the text vertically: ascent is negative, so with ascent -17 and descent 4
            // the baseline sits 6.5 px below the middle.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
