/*
 * Builds toasts from the my_toast layout, centered vertically, and limits toasts shown through
 * showToast to one every three seconds across the process. The int and String showToast overloads
 * share one timestamp and use the ApplicationConfig instance as context, so they can be called
 * without an Activity.
 */
package cc.qzone.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.config.ApplicationConfig;

public class MyToast extends Toast {
	private static long last_show_toast = 0;
    /**
     * Milliseconds a showToast call must wait after the previous shown toast; calls inside this
     * window are dropped, not queued.
     */
    private static final long MIN_INTERVAL = 3000;
    private static long last_toast_time = 0;

	public MyToast(Context context) {
		super(context);
	}

	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		Toast result = new Toast(context);

		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.my_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_text);
		tv.setText(text);
		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		// The duration is forced to LENGTH_SHORT only when the previous resource-based makeText
		// ran under 1 ms ago; the CharSequence overload neither checks nor updates
		// last_toast_time.
		int last_toast_interval = 1;
        int actual_duration = (System.currentTimeMillis() - last_toast_time) < last_toast_interval ? Toast.LENGTH_SHORT : duration;

        Toast result = new Toast(context);

        LayoutInflater inflate = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflate.inflate(R.layout.my_toast, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(resId);
        result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        result.setDuration(actual_duration);
        last_toast_time = System.currentTimeMillis();
        return result;
    }

    public static void showToast(int message, int toastTime) {
        long now = System.currentTimeMillis();
        // Zero means nothing has been shown yet, so the first call always shows. For example,
        // after a toast at time t, a call at t+2999 is dropped and a call at t+3001 shows.
        if (last_show_toast == 0) {
			makeText(ApplicationConfig.getInstance(), message,
					toastTime).show();
            last_show_toast = now;
        } else if ((now - last_show_toast) >  MIN_INTERVAL) {
			makeText(ApplicationConfig.getInstance(), message,
					toastTime).show();
            last_show_toast = now;
        }
    }

	public static void showToast(String message, int toastTime) {
		long now = System.currentTimeMillis();
		if (last_show_toast == 0) {
			makeText(ApplicationConfig.getInstance(), message, toastTime)
					.show();
			last_show_toast = now;
		} else if ((now - last_show_toast) > MIN_INTERVAL) {
			makeText(ApplicationConfig.getInstance(), message, toastTime)
					.show();
			last_show_toast = now;
		}
	}
	
}
