/*
 * Copies plain text to the system clipboard through the current activity, picking the clipboard
 * API by platform level and logging any failure.
 */
package cc.qzone.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import cc.qzone.base.AppManager;

@SuppressLint("NewApi")
public class CommonUtils {
	private static final CommonLog log = LogFactory.createLog("CommonUtils");

	public static void copy(String text) {
		try {
			Activity activity = AppManager.getInstance().currentActivity();
			// The test is strictly greater than HONEYCOMB (11), so level 11 itself takes the older
			// text clipboard. The newer clipboard stores the text as both the label and the
			// content.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager c = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setPrimaryClip(ClipData.newPlainText(text, text));
			} else {
				android.text.ClipboardManager c = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(text);
			}
		} catch (Exception ex) {
			log.e(ex);
		}
	}
}
