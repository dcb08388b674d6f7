/*
 * Uploads a new background image the same way as the avatar upload: update calls httpBeforeRequest
 * and starts Task, doInBackground sends the file, and onPostExecute turns the reply into listener
 * calls and keeps the returned URL under "wallpaper_url" in LoginUserDb.
 */
package cc.qzone.utils;

import android.app.Activity;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.MyAsyncTask;
import cc.qzone.base.utils.MyImageLoaderUtils;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.listener.HttpResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBackground {
	private final static CommonLog log=LogFactory.createLog("UpdateBackground");
	public static void update(String filePath,HttpResponseListener listener){
		listener.httpBeforeRequest();
		Task task=new Task(filePath,listener);
		task.execute(new Integer[0]);
	}
	public static class Task extends MyAsyncTask{
		String filePath;
		HttpResponseListener listener;
		public Task(String filePath,HttpResponseListener listener) {
			super();
			this.filePath=filePath;
			this.listener=listener;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Integer... params) {
			return UserHttpRequest.actbackground(filePath);
		}
		@Override
		protected void onPostExecute(String result) {		
			Activity activity=AppManager.getInstance().currentActivity();
			// A result equal to the httpError resource string means the request itself failed, and
			// that text goes to httpFailResponse unparsed.
			if(result.equals(activity.getResources().getString(R.string.httpError))){
				listener.httpFailResponse(result);
			}else{
				MyImageLoaderUtils.deleteIfExist(LoginUserDb.getInstance().get("wallpaper_url"));
				try {
					JSONObject jo=new JSONObject(result);
					listener.httpGetResponse(jo.getString("status"),jo.getString("msg"));
					// The new URL is only stored, not passed on; callers learn of success solely
					// through the status and msg callback above.
					if(jo.has("url")){
						String url=jo.getString("url");
						LoginUserDb.getInstance().put("wallpaper_url",url);
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or that lacks "status" or "msg", ends here with
					// the exception text.
					listener.httpFailResponse(e.toString());
				}
			}
			super.onPostExecute(result);
		}
		
	}
}
