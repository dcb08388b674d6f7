/*
 * Shows and hides the soft keyboard through the input method service of the activity that
 * AppManager reports as current.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.qzone.base.AppManager;

public class InputMethodUtils {
	
	public static InputMethodManager getInputMethoManager() {
		return (InputMethodManager)AppManager.getInstance().currentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * If a view has focus, the keyboard is shown for it. Otherwise toggleSoftInput flips the
	 * keyboard's current state.
	 */
	public static void showKeyboard() {
		InputMethodManager inputMethodManager = getInputMethoManager();
		View focus = AppManager.getInstance().currentActivity().getCurrentFocus();
		if (focus != null) {
			inputMethodManager.showSoftInput(focus, 0);
		} else {
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * getCurrentFocus returns null when no view has focus; the resulting NullPointerException is
	 * caught, and the call then does nothing.
	 */
	public static void hideKeyboard() {
		Activity context = AppManager.getInstance().currentActivity();
		InputMethodManager inputMethodManager = getInputMethoManager();
		try {
			inputMethodManager.hideSoftInputFromWindow(
					context.getCurrentFocus().getWindowToken(),
					0);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses v's window token, so the activity is not asked which view has focus.
	 */
	public static void hideKeyboard(View v) {
		InputMethodManager inputMethodManager = getInputMethoManager();
			inputMethodManager.hideSoftInputFromWindow(
					v.getWindowToken(),
					0);
	}
}
