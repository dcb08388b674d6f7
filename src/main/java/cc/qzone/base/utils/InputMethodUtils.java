/*
 * Shows and hides the soft keyboard for the activity AppManager reports as current, fetching the
 * input method service from that activity on each call.
 */
package cc.qzone.base.utils;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.qzone.base.AppManager;

public class InputMethodUtils {
	
	private static final CommonLog log = LogFactory.createLog("InputMethodUtils");
	
	public static InputMethodManager getInputMethoManager() {
		InputMethodManager imm = (InputMethodManager) AppManager.getInstance().currentActivity()
				.getSystemService(Service.INPUT_METHOD_SERVICE);
		return imm;
	}

	public static void showKeyboard() {
		View focus = AppManager.getInstance().currentActivity().getCurrentFocus();
		if (focus != null) {
			getInputMethoManager().showSoftInput(focus, 0);
		} else {
			// With no focused view there is no target to show input for, so the keyboard is
			// toggled instead.
			getInputMethoManager().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideKeyboard() {
		Activity activity = AppManager.getInstance().currentActivity();
		
		InputMethodManager imm = getInputMethoManager();
		try {
			// getCurrentFocus is null when nothing has focus; the resulting exception is logged
			// and the call does nothing.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
		} catch (NullPointerException e) {
			log.e(e);
		}
	}

	public static void hideKeyboard(View v) {
		InputMethodManager imm = getInputMethoManager();
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
