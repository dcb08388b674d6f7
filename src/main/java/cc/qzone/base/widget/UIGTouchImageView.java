package cc.qzone.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture page of the image viewer on systems older than 3.0 (newer ones use PhotoView); shows
 * the picture fitted to the page.
 */
public class UIGTouchImageView extends ImageView {

	public UIGTouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public UIGTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
