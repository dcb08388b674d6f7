/*
 * Callback that receives either a parsed JSON response or a cached content string.
 */
package cc.qzone.base.listener;

import org.json.JSONObject;

public interface ResponseHandlerListener {
	
	public void onSuccess(JSONObject response);
	
	public void getCacheContent(String cacheContent);
}
