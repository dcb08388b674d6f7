/*
 * Builds request URLs for message lists and private letters and hands them to MyHttpClient. One
 * instance method fetches synchronously and maps the JSON reply into a MessageListEntity with the
 * shared ObjectMapper. The static methods pass the caller's MyResponseHandler and return at once.
 * They take a Context, so they need no instance.
 */
package cc.qzone.httpRequest;

import android.app.Activity;
import android.content.Context;

import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.MessageListEnum;
import cc.qzone.entity.MessageListEntity;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 
 * Filename:    MessageHttpRequest.java  
 * Description: 消息模块接口
 */
public  class MessageHttpRequest {
	private static final CommonLog log = LogFactory.createLog("MessageHttpRequest");
	/**
	 * Jackson mapper used only by mapperJsonMessageListEntity to turn the reply body into a
	 * MessageListEntity.
	 */
	public  ObjectMapper mObjectMapper = null;
	/**
	 * Context for the synchronous call in mapperJsonMessageListEntity; the static methods use the
	 * Context passed to them instead.
	 */
	protected Activity mActivity = null;
	public MessageHttpRequest(Activity mc,String cacheCode)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}

	public MessageHttpRequest(Activity mc)
	{
		this.mObjectMapper = new ObjectMapper();
		this.mActivity = mc;
	}
	
	
	/**
	 * Calls the three-argument PostFromWebByHttpClient, which returns the body as a String, and
	 * maps it. Any exception, including a parse error, is logged and gives null.
	 */
	public  MessageListEntity mapperJsonMessageListEntity(Map<String, Object> params,String userId,boolean bool) {
		try {
			MessageListEntity MessageListEntity=null;
			// UrlHelper.makeURL always gets a map, even if the caller passed none.
			if(params==null){
				params = new HashMap<String, Object>();
			}
			// 设置URL地址
			String Url=String.format("http://api.service.example/aos/user/homelist?user_id=%s", userId);
			Url=UrlHelper.makeURL(Url, params);
			// A null URL from makeURL skips the request, so the method returns null without an
			// exception.
			if (Url != null) {
				String avatarStr=MyHttpClient.PostFromWebByHttpClient(mActivity, Url, null);
				MessageListEntity=  mObjectMapper.readValue(avatarStr, new TypeReference<MessageListEntity>(){});
			}
			return MessageListEntity;
		} catch (Exception e) {
			log.error(e.toString());
			return null;
		}

	}
	
	/**
	 * Has no try/catch, so an exception from makeURL or the post reaches the caller.
	 */
	public static  void getMessageListEntity(Map<String, Object> params,Context mc,String userId,MessageListEnum messageListType,MyResponseHandler response) {
		
			
			if(params==null){
				params = new HashMap<String, Object>();
			}
			// Each known enum value picks one endpoint; any other value, including null, falls
			// through to the msgwall URL.
			String Url="";
			// 设置URL地址
			if(messageListType==MessageListEnum.MESSAGELISTSYSTEM)
			{
				Url="http://api.service.example/aos/my/msgsys";
			}
			else if(messageListType==MessageListEnum.MESSAGELISTCOMMENT)
			{
				Url="http://api.service.example/aos/my/msgthread";
			}
			else if(messageListType==MessageListEnum.MESSAGELISTLETTERMANAGER)
			{
				Url="http://api.service.example/aos/my/privateletter";
			}
			else if(messageListType==MessageListEnum.MESSAGELISTLETTER)
			{
				// Only this case puts the user id in the path's query; for userId "42" the base
				// URL ends in privatelettertalk?user_id=42 before makeURL adds params.
				Url=String.format("http://api.service.example/aos/my/privatelettertalk?user_id=%s", userId);
			}
			else if(messageListType==MessageListEnum.MESSAGELISTDISSCUSSSYSTEM)
			{
				Url="http://api.service.example/aos/forum/sysnotice";
			}
			else
			{
				Url="http://api.service.example/aos/my/msgwall";
			}
			
			Url=UrlHelper.makeURL(Url, params);
			MyHttpClient.PostFromWebByHttpClient(mc, Url, null,response);
		

	}

	/**
	* 发送私信
	* @param user_id
	* @param message
	* @param mc
	* @param response
	 */
	public static  void sendPrivateLetter(String user_id,String message,Context mc,MyResponseHandler response) {
		
			
			
			String Url="";
			// 设置URL地址
			Url="http://api.service.example/aos/my/sendprivateletter";
			
			// Unlike the list requests, the data goes as form fields in the POST body rather than
			// in the URL.
			RequestParams params= new RequestParams();
			params.put("user_id", user_id);
			params.put("message", message);
			MyHttpClient.PostFromWebByHttpClient(mc, Url, params,response);
		

	}

	
}
