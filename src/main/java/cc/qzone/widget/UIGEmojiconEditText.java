/*
 * An EditText that reports the cursor position to an optional listener after each touch event.
 */
package cc.qzone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class UIGEmojiconEditText extends EditText {
	private OnCursorChangeListener cursorListener;
	
	public static interface OnCursorChangeListener {
		public void onCursorChange(int position);
	}
	
	/**
	 * 设置光标变化的监听函数
	 */
	public void setOnCursorChangeListener(OnCursorChangeListener l) {
		cursorListener = l;
	}

	public UIGEmojiconEditText(Context context) {
		super(context);
	}
	public UIGEmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UIGEmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass handles the touch first, so the reported position is the one the touch
		// just set. This runs for every touch event, so one gesture can call the listener several
		// times.
		boolean tmp = super.onTouchEvent(event);
		if (cursorListener != null) {
			cursorListener.onCursorChange(getSelectionStart());
		}
		return tmp;
	}
}
