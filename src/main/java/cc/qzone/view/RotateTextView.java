/*
 * Text view that turns its whole drawing 45 degrees clockwise about the centre of its measured
 * size before the normal text drawing runs.
 */
package cc.qzone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RotateTextView extends AppCompatTextView {
    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.rotate(45, this.getMeasuredWidth() / 2,
                this.getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }
}
