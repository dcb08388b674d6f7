/*
 * Callbacks for one HTTP exchange: overloaded success methods taking JSON, a string, an object, a
 * status with a message, or nothing; a failure with a message; and a hook before the request.
 */
package cc.qzone.listener;

import org.json.JSONObject;

public interface HttpResponseListener {
	public void httpGetResponse(JSONObject joData);
    public void httpGetResponse(String strData);
    public void httpGetResponse(Object objData);
    public void httpGetResponse(String strStatus, String strMsg);
	public void httpGetResponse();
    public void httpFailResponse(String strMsg);
    public void httpBeforeRequest();
}
