/*
 * Wraps the user and account calls to the api.qzone.cc endpoints in two styles. The instance
 * mapperJson methods put user_id into the query, add MapParams through UrlHelper.makeURL, post
 * with the stored activity, and turn the returned string into an entity; on any exception they log
 * it and return null. The static methods post RequestParams and hand the reply to a
 * MyResponseHandler. The two upload methods instead return the response string and take their
 * activity from AppManager. A session_id is added only when LoginUserDb reports a logged-in user.
 */
package cc.qzone.httpRequest;

import android.app.Activity;

import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyHttpClient;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.https.UrlHelper;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.ChannelListEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.entity.UserListEntity;
import cc.qzone.entity.WallListEntity;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

public class UserHttpRequest {

	/**
	 * Shared by the static and instance methods; exceptions are logged here instead of being
	 * rethrown.
	 */
	private static final CommonLog log = LogFactory.createLog(UserHttpRequest.class.getSimpleName());
	/**
	 * Read only by mapperJsonWallListEntity, which binds the response JSON straight onto
	 * WallListEntity.
	 */
	public ObjectMapper mObjectMapper = new ObjectMapper();
	/**
	 * Passed to every synchronous post made by the mapperJson methods.
	 */
	protected Activity mActivity;
	public UserHttpRequest(Activity activity){
		mActivity = activity;
	}
	/**
	 * The key argument is not stored, so this behaves exactly like the one-argument constructor.
	 */
	public UserHttpRequest(Activity activity,String key){
		mActivity = activity;
	}
	
	/**
	 * Unlike the fans and follow lists, there is no StatusEntity check here, so any response
	 * string is handed to the entity.
	 */
	public ChannelListEntity mapperJsonChannelListEntity(Map<String, Object> MapParams, String user_id, boolean needLocalCache) {
		try {
			// A null map is swapped for an empty one so that makeURL always gets a map to append.
			if (MapParams == null) {
				MapParams = new HashMap<String, Object>();
			}
			// String.format puts user_id in as given: "42" gives ...homelist?user_id=42, while a
			// null id becomes the text "null".
			String baseUrl = String.format("https://api.qzone.cc/aos/user/homelist?user_id=%s", user_id);
			baseUrl = UrlHelper.makeURL(baseUrl, MapParams);
			// If makeURL returns null, nothing is posted and the method falls through to return
			// null.
			if (baseUrl != null ) {
				String avatarStr = MyHttpClient.PostFromWebByHttpClient(mActivity,baseUrl, null);
				log.e("avatarStr" + avatarStr);
				ChannelListEntity entity = new  ChannelListEntity();
				// The raw response string is passed in, so the entity's setter does the parsing.
				entity.setAvatarEntityList(avatarStr);
				return entity;
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}
	
	public UserListEntity mapperJsonFansListEntity(Map<String, Object> MapParams, String user_id, boolean needLocalCache) {
		try {
			if (MapParams == null) {
				MapParams = new HashMap<String, Object>();
			}
			String baseUrl = String.format("https://api.qzone.cc/aos/user/fanslist?user_id=%s", user_id);
			baseUrl = UrlHelper.makeURL(baseUrl, MapParams);
			if (baseUrl != null ) {
				String Str = MyHttpClient.PostFromWebByHttpClient(mActivity,baseUrl, null);
				// When hasStatusEntity reports the response as a status reply, no list is built
				// and the caller gets null, the same as on an exception.
				if(!StatusEntity.hasStatusEntity(Str)){
					UserListEntity entity = new  UserListEntity();
					entity.setEntityList(Str);
					return entity;
				}
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}
	
	/**
	 * Same flow as the fans list, against the followlist endpoint.
	 */
	public UserListEntity mapperJsonFollowListEntity(Map<String, Object> MapParams, String user_id, boolean needLocalCache) {
		try {
			if (MapParams == null) {
				MapParams = new HashMap<String, Object>();
			}
			String baseUrl = String.format("https://api.qzone.cc/aos/user/followlist?user_id=%s", user_id);
			baseUrl = UrlHelper.makeURL(baseUrl, MapParams);
			if (baseUrl != null ) {
				String Str = MyHttpClient.PostFromWebByHttpClient(mActivity,baseUrl, null);
				if(!StatusEntity.hasStatusEntity(Str)){
					UserListEntity entity = new  UserListEntity();
					entity.setEntityList(Str);
					return entity;
				}
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}
	
	public WallListEntity mapperJsonWallListEntity(Map<String, Object> MapParams, String user_id, boolean needLocalCache) {
		try {
			if (MapParams == null) {
				MapParams = new HashMap<String, Object>();
			}
			String baseUrl = String.format("https://api.qzone.cc/aos/user/walllist?user_id=%s", user_id);
			baseUrl = UrlHelper.makeURL(baseUrl, MapParams);
			if (baseUrl != null ) {
				String Str = MyHttpClient.PostFromWebByHttpClient(mActivity,baseUrl, null);
				log.e("Str" + Str);
				// The anonymous TypeReference subclass keeps the target type for Jackson; a
				// response that does not bind throws, is caught below, and yields null.
				return mObjectMapper.readValue(Str, new TypeReference<WallListEntity>() { });
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}
	
	public UserInfoEntity mapperJsonUserInfoEntity(Map<String, Object> MapParams, String user_id, boolean needLocalCache) {
		try {
			if (MapParams == null) {
				MapParams = new HashMap<String, Object>();
			}
			String baseUrl = String.format("https://api.qzone.cc/aos/user/userinfo?user_id=%s", user_id);
			baseUrl = UrlHelper.makeURL(baseUrl, MapParams);
			if (baseUrl != null ) {
				String Str = MyHttpClient.PostFromWebByHttpClient(mActivity,baseUrl, null);
				log.e("str " + Str);
				// A non-JSON response makes the JSONObject constructor throw JSONException, which
				// ends in the null return.
				JSONObject item = new JSONObject(Str);
				UserInfoEntity entity = new  UserInfoEntity();
				entity.parseData(item);
				return entity;
			}
		} catch (Exception e) {
			log.error(e.toString());
		}
		return null;
	}
	
	/**
	 * The value of type is sent as the is_all form field, with user_id in the query; the result
	 * arrives through handler, and an exception raised here is only logged.
	 */
	public static void userinfo(String userId, String type, Activity activity, MyResponseHandler handler) {
		try {
			RequestParams pair = new RequestParams();
			pair.put("is_all", type);
			String baseUrl = String.format("https://api.qzone.cc/aos/user/userinfo?user_id=%s", userId);
			MyHttpClient.PostFromWebByHttpClient(activity,baseUrl,pair,handler);
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	
	/**
	 * Any relation other than IS_EACH or IS_FOLLOW, null included, selects addfollow, so passing
	 * the current relation toggles it; the target id goes in the user_id form field.
	 */
	public static void follow(Constants.UserRelationEnum eRelation, String UserId, Activity activity, MyResponseHandler handler ){
		// 如果是相互关注 或是 已经关注 则取消关注
		try {
			RequestParams pair = new RequestParams();
			pair.put("user_id", UserId);
			String baseUrl;
			if (eRelation == Constants.UserRelationEnum.IS_EACH || eRelation == Constants.UserRelationEnum.IS_FOLLOW) {
				baseUrl = "https://api.qzone.cc/aos/my/cancelfollow";
			}else {
				baseUrl = "https://api.qzone.cc/aos/my/addfollow";
			}
			MyHttpClient.PostFromWebByHttpClient(activity, baseUrl,pair, handler);
		} catch (Exception ex) {
			log.e(ex);
		}
	}

	
	// 上传头像
		public static String actavatar(String filepath) {
			// Starts empty, so "" is returned if an exception is thrown before a response string
			// is assigned.
			String str = "";
			try {
				// The activity is whichever one AppManager reports as current, not one supplied by
				// the caller.
				Activity activity = AppManager.getInstance().currentActivity();
				Map<String, Object> params = new HashMap<String, Object>();
				// The local file path goes under the "image" key; PostFileFromWebByHttpClient
				// performs the multipart upload.
				params.put("image", filepath);
				String url = "https://api.qzone.cc/aos/my/actavatar";
				str = MyHttpClient.PostFileFromWebByHttpClient(activity, url, params);
			} catch (Exception ex) {
				log.e(ex);
			}
			return str;
		}
		
		// 上传背景
		public static String actbackground(String filepath) {
			String str = "";
			try {
				Activity activity = AppManager.getInstance().currentActivity();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("image", filepath);
				String url = "https://api.qzone.cc/aos/my/actbackground";
				str = MyHttpClient.PostFileFromWebByHttpClient(activity, url, params);
			} catch (Exception ex) {
				log.e(ex);
			}
			return str;
		}
		
		
		// 修改个人中心
		public static void actinfo(RequestParams params, Activity activity, MyResponseHandler handler){
			try {
				String url = "https://api.qzone.cc/aos/my/actinfo";
				MyHttpClient.PostFromWebByHttpClient(activity, url, params, handler); 
			} catch (Exception ex) {
				log.e(ex);
			}
		}
		
		
		// 修改邮箱
		public static void actemail(RequestParams params, Activity activity, MyResponseHandler handler){
			try {
				String url = "https://api.qzone.cc/aos/my/actemail";
				MyHttpClient.PostFromWebByHttpClient(activity, url, params, handler);
			} catch (Exception ex) {
				log.e(ex);
			}
		}
		
		
		// 获取各Tab数量
		public static void mytipsinfo(Activity activity, MyResponseHandler handler){
			try {
				RequestParams params = new RequestParams();
				// When no user is logged in, the request goes out with empty params.
				if(LoginUserDb.getInstance().isLogin())
				{
					String session = LoginUserDb.getInstance().getSessionId();
					params.put("session_id", session);
				}
				String url = "https://api.qzone.cc/aos/my/tipsinfo";
				MyHttpClient.PostFromWebByHttpClient(activity, url, params, handler);
			} catch (Exception ex) {
				log.e(ex);
			}
		}
	
		/**
		 * A type other than fans, follow or visitor, or null, leaves baseUrl null, so nothing is
		 * sent and handler is never used.
		 */
		public static void myuserlist(Constants.UserListEnum mType, Map<String, Object> mapParam, Activity activity, MyResponseHandler handler){
			String baseUrl = null;
			if(mType==Constants.UserListEnum.USERLISTFANS){
				baseUrl = "https://api.qzone.cc/aos/my/fanslist";
			}else if(mType==Constants.UserListEnum.USERLISTFOLLOW){
				baseUrl = "https://api.qzone.cc/aos/my/followlist";
			}else if(mType==Constants.UserListEnum.USERLISTVISITOR){
				baseUrl = "https://api.qzone.cc/aos/my/visitlist";
			}
			log.e("base Url " + baseUrl);
			if (baseUrl!= null ) {
				// mapParam is appended to the URL, while the session id travels in the POST body.
				baseUrl = UrlHelper.makeURL(baseUrl, mapParam);	
				RequestParams params = new RequestParams();
				if(LoginUserDb.getInstance().isLogin())
				{
					String session = LoginUserDb.getInstance().getSessionId();
					params.put("session_id", session);
				}
				MyHttpClient.PostFromWebByHttpClient(activity,baseUrl, params,handler);
			}		
		}
}
