/*
 * Groups small UI helpers that act on whichever activity AppManager reports as current: hiding
 * views, a press-twice-to-exit check, an exit confirmation dialog, a package warning dialog and an
 * animation listener that hides the toast view. The exit helpers are reached through the
 * singleton, while the hide helpers and the listener are static. The back-press time is static
 * state shared by ShowExitToast and cleanExitTime.
 */
package cc.qzone.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.MyApplication;

/**
 * 
 * @Description: Toast 封装类
 * @File: PopViewUtils.java
 */
public class PopViewUtils {
	private static final CommonLog log = LogFactory.createLog("PopViewUtils");
	private static PopViewUtils instance;

	// 第一次按返回键的时间，0 表示尚未按下
	private static long lastClickBackBtnTime = 0;

	private PopViewUtils() {

	}

	/**
	 * 单例
	 */
	public static synchronized PopViewUtils getInstance() {
		// Created on the first call; synchronized so that concurrent first calls still yield one
		// instance.
		if (instance == null) {
			instance = new PopViewUtils();
		}

		return instance;
	}

	public static void hideView(View view, int layoutRid) {
		// When layoutRid is not found, findViewById returns null, and the resulting
		// NullPointerException is caught and logged, so the call does nothing.
		try {
			view.findViewById(layoutRid).setVisibility(View.GONE);
		} catch (IllegalArgumentException e) {
			log.e(e);
		} catch (NullPointerException e) {
			log.e(e);
		}
	}

	public static void hideView(int layoutRid) {
		try {
			// Only affects the screen on top at call time.
			Activity activity = AppManager.getInstance().currentActivity();
			activity.findViewById(layoutRid).setVisibility(View.GONE);
		} catch (IllegalArgumentException e) {
			log.e(e);
		} catch (NullPointerException e) {
			log.e(e);
		}
	}

	/**
	 * 退出键单击两次实现应用程序关闭
	 * 
	 * @return true，已退出应用；false，未退出
	 */
	public boolean ShowExitToast() {
		boolean result = false;
		// The first press, or a press 5000 ms or more after the recorded one, only records the
		// time and shows the hint. A press within 5000 ms exits. Example: presses at 1000 and 3500
		// exit (gap 2500), while a second press at 7000 would restart the window instead.
		if (lastClickBackBtnTime == 0
				|| (System.currentTimeMillis() - lastClickBackBtnTime) >= 5000) {
			lastClickBackBtnTime = System.currentTimeMillis();
			Toast.makeText(AppManager.getInstance().currentActivity(), "再按一次退出",
					Toast.LENGTH_SHORT).show();
		} else if ((System.currentTimeMillis() - lastClickBackBtnTime) < 5000) {
			AppManager.getInstance().AppExit(AppManager.getInstance().currentActivity());
			result = true;
		}

		return result;
	}

	public void cleanExitTime() {
		// Zero means no first press yet, so the next ShowExitToast shows the hint instead of
		// exiting.
		lastClickBackBtnTime = 0;
	}

	public void showExitDialog() {

		try {
			final Activity activity = AppManager.getInstance()
					.currentActivity();
			// The positive button (取消) has an empty handler, so it only closes the dialog. Only
			// the negative button exits.
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle("退出")
					.setMessage("确定退出吗？")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {

						}
					})
					.setNegativeButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							AppManager.getInstance().AppExit(
									AppManager.getInstance().currentActivity());
						}
					}).show();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public void showInvalidPackagenameDialog() {
		try {
			Activity activity = AppManager.getInstance().currentActivity();
			String title = String.format("您用的不是正版的%s",
					MyApplication.getInstance().getAppName());
			String msg = String.format("亲，经检测您所使用的%sAPP非官方发布",
					MyApplication.getInstance().getAppName());
			new AlertDialog.Builder(activity)
					.setIcon(android.R.drawable.ic_dialog_info).setTitle(title)
					.setMessage(msg)
					.setPositiveButton("确定", null).show();
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	public static Animation.AnimationListener listener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			try {
				AppManager.getInstance().currentActivity()
						.findViewById(R.id.toast)
						.setVisibility(View.GONE);
			} catch (NullPointerException e) {
				log.e(e);
			}

		}
	};

}
