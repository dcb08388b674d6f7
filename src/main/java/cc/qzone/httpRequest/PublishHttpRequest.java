/*
 * Posts a wall entry to the actwall endpoint through MyHttpClient and reports the outcome to the
 * given MyResponseHandler. The constructors only set a mapper and an Activity. The static method
 * works from its own Context alone.
 */
package cc.qzone.httpRequest;

import android.app.Activity;
import android.content.Context;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;

import com.loopj.android.http.RequestParams;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 
 * Filename:    PublishHttpRequest.java  
 * Description: 发布动态模块
 */
public class PublishHttpRequest {
	private static final CommonLog log = LogFactory.createLog("PublishHttpRequest");
	public  ObjectMapper mObjectMapper = null;
	protected Activity mActivity = null;
	public PublishHttpRequest(Activity mc,String cacheCode)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}

	public PublishHttpRequest(Activity mc)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}
	
	public static void actWall(String session_id,String user_id,String message,String quote_id,Context mc,MyResponseHandler response) {
		try {
			String Url="http://api.service.example/aos/my/actwall";
			RequestParams postParams = new RequestParams();
			postParams.put("session_id", session_id);
			postParams.put("user_id", user_id);
			// Optional fields are sent only when non-empty, so message "hi" with quote_id "" posts
			// session_id, user_id and message only.
			if(!StringUtils.isEmpty(message)){
				postParams.put("message", message);
			}
			if(!StringUtils.isEmpty(quote_id)){
				postParams.put("quote_id", quote_id);
			}
			MyHttpClient.PostFromWebByHttpClient(mc, Url, postParams,response);
		} catch (Exception ex) {
			log.e(ex);

		}

	}

	
}
