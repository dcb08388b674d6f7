/*
 * Builds toasts from a custom layout, centered vertically, and offers throttled helpers that show
 * them through the application context. Both showToast overloads share one timestamp, so a string
 * toast can suppress a resource toast and the other way round.
 */
package cc.qzone.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.MyApplication;

/** @Description: 扩展Toast */
public class MyToast extends Toast{
	
	public MyToast(Context context) {
		super(context);
	}
/**
 * 1毫秒内连续创建时改用短时长
 * **/
	private static long last_toast_time = 0;
	@SuppressLint("ShowToast")
	public static Toast makeText(Context context, CharSequence text, int duration) {
		// Only builds the toast; the caller must call show(). Unlike the resource overload, this
		// one neither forces a short duration nor updates last_toast_time.
		Toast result = new Toast(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.base_widget_mytoast, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_text);
		tv.setText(text);
		
		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		return result;
	}
	@SuppressLint("ShowToast")
	public static Toast makeText(Context context, int resId, int duration) {
		// Forces LENGTH_SHORT only when the previous call of this overload came in the same
		// millisecond.
		if (System.currentTimeMillis() - last_toast_time < 1) {
			duration = Toast.LENGTH_SHORT;
		}
		
		Toast result = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = inflater.inflate(R.layout.base_widget_mytoast, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_text);
		tv.setText(resId);
		
		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);
		
		last_toast_time = System.currentTimeMillis();
		return result;

	}
/**
 *防止连续点击导致显示多次toast,3秒之内只显示一个
 * **/
	private static long last_show_toast = 0;
	private final static long MIN_INTERVAL= 3000;
	public static void showToast(int resId, int duration) {
		long time=System.currentTimeMillis();
		// The comparison is strict: after a toast at t=0, calls at 2000 or exactly 3000 are
		// dropped and the first one shown is at 3001 or later. Since the field starts at 0, the
		// first call is shown.
		if (time- last_show_toast> MIN_INTERVAL) {
			MyToast.makeText(MyApplication.getInstance(), resId, duration).show();
			last_show_toast = time;
		}
	}
	
	public static void showToast(String text, int duration) {
		long time=System.currentTimeMillis();
		//避免短时间多次弹出Toast,在指定间隔内只弹出一次
		if (time- last_show_toast> MIN_INTERVAL) {
			MyToast.makeText(MyApplication.getInstance(), text, duration).show();
			last_show_toast =time;
		}
	}

}
