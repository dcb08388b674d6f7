/*
 * Implements every HttpResponseListener method with an empty body. A caller can therefore subclass
 * it and override only the callbacks it needs, while the others do nothing.
 */
package cc.qzone.listener;

import org.json.JSONObject;

public class SimpleHttpResponseListener implements HttpResponseListener {

	@Override
	public void httpGetResponse(String strData) { }

	@Override
	public void httpGetResponse(Object objData) { }

	@Override
	public void httpFailResponse(String strMsg) { }

	@Override
	public void httpGetResponse() { }

	@Override
	public void httpGetResponse(JSONObject joData) { }

	@Override
	public void httpGetResponse(String strStatus, String strMsg) { }

	@Override
	public void httpBeforeRequest() {
	}

}
