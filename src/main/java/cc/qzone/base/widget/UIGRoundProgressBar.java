/*
 * Draws a download's progress as a ring sized from the view's width: setProgress clamps and stores
 * the value and posts a redraw, and onDraw paints everything from that stored value.
 */
package cc.qzone.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress of a picture download: a grey ring, the done part in white and the percent in
 * the middle.
 */
public class UIGRoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public UIGRoundProgressBar(Context context) {
		super(context);
	}

	public UIGRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Out-of-range input is clamped, so setProgress(150) stores 100 and -5 stores 0;
	 * postInvalidate lets a download thread call this off the UI thread.
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twelfth of the width and the radius leaves one stroke of margin: width
		// 120 gives stroke 10, centre 60 and radius 50. The height is never read.
		float stroke = getWidth() / 12f;
		float radius = getWidth() / 2f - stroke;
		float center = getWidth() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(center, center, radius, paint);
		paint.setColor(Color.WHITE);
		oval.set(center - radius, center - radius, center + radius, center + radius);
		// The sweep starts at twelve o'clock (-90 degrees); progress 25 of 100 sweeps 90 degrees
		// clockwise.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setTextSize(radius / 2);
		String text = progress * 100 / max + "%";
		canvas.drawText(text, center - paint.measureText(text) / 2, center + radius / 6, paint);
	}
}
