/*
 * Base async task whose completion step shows the network error text as a toast. Subclasses supply
 * doInBackground, which returns null here.
 */
package cc.qzone.base.utils;

import android.os.AsyncTask;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.widget.MyToast;

/**
 * 扩展异步任务
 */
public class MyAsyncTask extends AsyncTask<Integer, Integer, String> {

	protected boolean showNetworkError = true;  // 是否显示网络错误
	
	@Override
	protected String doInBackground(Integer... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		BaseActivity activity = (BaseActivity) AppManager.getInstance().currentActivity();
		// A toast appears only when the result equals the httpError string, showNetworkError is
		// true, the activity stack is non-empty and the current activity is resumed.
		if (result != null && result.equals(activity.getResources().getString(R.string.httpError)) && showNetworkError) {
			try {
				if (AppManager.getInstance().getActivitySize() > 0 && activity.isOnResume()) {
					MyToast.showToast(result, Toast.LENGTH_SHORT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
	}
	
}
