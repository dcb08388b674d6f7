package cc.qzone.base.utils;

import android.util.Log;

/**
 * Log writer of the older screens: every line goes to android.util.Log under this log's tag.
 */
public class CommonLog {

	private final String tag;

	public CommonLog() {
		this("qzone");
	}

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void d(Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	/** An exception is written with its stack trace, anything else as its text. */
	public void e(Object msg) {
		if (msg instanceof Throwable) {
			Log.e(tag, String.valueOf(msg), (Throwable) msg);
		} else {
			Log.e(tag, String.valueOf(msg));
		}
	}

	public void error(Object msg) {
		e(msg);
	}
}
