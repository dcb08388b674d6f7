package cc.qzone.base;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background thread with its own message loop; work posted to its handler runs off the main
 * thread, one piece after another.
 */
public class LooperThread extends HandlerThread {

	private Handler handler;

	public LooperThread() {
		super("LooperThread");
	}

	/** Waits for the loop to be ready the first time. */
	public synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getLooper());
		}
		return handler;
	}
}
