/*
 * Uploads a new avatar image and reports the outcome to an HttpResponseListener: update signals
 * httpBeforeRequest and starts Task, whose doInBackground sends the file and whose onPostExecute
 * handles the reply and saves the returned URL under "user_avatar" in LoginUserDb.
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

public class UpdateAvatar {
	private final static CommonLog log=LogFactory.createLog("UpdateAvatar");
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
			return UserHttpRequest.actavatar(filePath);
		}
		@Override
		protected void onPostExecute(String result) {
			Activity activity=AppManager.getInstance().currentActivity();
			// The request returns the httpError resource string on failure, so a plain string
			// comparison decides between a failure and a JSON reply.
			if(result.equals(activity.getResources().getString(R.string.httpError))){
				listener.httpFailResponse(result);
			}else{
				// Runs before the reply is parsed, so the stored previous avatar URL is passed to
				// deleteIfExist even when the JSON later fails to parse.
				MyImageLoaderUtils.deleteIfExist(LoginUserDb.getInstance().get("user_avatar"));
				try {
					JSONObject jo=new JSONObject(result);
					// The listener hears status and msg first; when the reply also has "url", it
					// gets a second httpGetResponse call carrying just the new URL.
					listener.httpGetResponse(jo.getString("status"),jo.getString("msg"));
					if(jo.has("url")){
						String url=jo.getString("url");
						LoginUserDb.getInstance().put("user_avatar",url);
						listener.httpGetResponse(url);
					}
				} catch (JSONException e) {
					log.e(e);
					listener.httpFailResponse(e.toString());
				}
			}
			super.onPostExecute(result);
		}
	}
}
