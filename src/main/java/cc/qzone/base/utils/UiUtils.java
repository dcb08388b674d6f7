package cc.qzone.base.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Small view effects shared by the older screens.
 */
public class UiUtils {

	/** Dims a view while it is pressed; the touch still goes on to its click listener. */
	public static final View.OnTouchListener addPressedEffect = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				v.setAlpha(0.6f);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				v.setAlpha(1f);
			}
			return false;
		}
	};
}
