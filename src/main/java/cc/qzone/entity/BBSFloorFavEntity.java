/*
 * Holds a floor's like count, favourite count, thread id and user id in the data map. The map is
 * filled either from a JSON object or by copying from a thread entity, and setters update each
 * value later. The two-argument parse also keeps references to the thread and the floor and adopts
 * the floor's raw JSON.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

/**
 * 用来显示喜欢和LIKE的layout
 */
public class BBSFloorFavEntity extends BBSFloorBaseEntity {
	private static final long serialVersionUID = 1L;
	public static String COUNT_LIKE = "count_like";
	public static String COUNT_FAV = "count_fav";
	public static String THREAD_ID = "thread_id";
	public static String USER_ID = "user_id";
	public BBSThreadEntity threadInfo = null;
	public BBSFloorEntity floorInfo = null;
	
	@Override
	public void parseDataByJson(Object obj) {
		JSONObject json = (JSONObject) obj;

		MyJSONUtils ju = new MyJSONUtils(json);
		if (json.has(COUNT_LIKE)) {
			data.put(COUNT_LIKE, ju.get(COUNT_LIKE));
		}
		
		if (json.has(COUNT_FAV)) {
			data.put(COUNT_FAV, ju.get(COUNT_FAV));
		}

		if (json.has(THREAD_ID)) {
			data.put(THREAD_ID, ju.get(THREAD_ID));
		}
		
		if (json.has(USER_ID)) {
			data.put(USER_ID, ju.get(USER_ID));
		}
	}
	
	/**
	 * ty supplies all four values through getString. fl should already hold its floor JSON, as it
	 * does when BBSFloorEntity.setIsLouZhu passes itself after parsing.
	 */
	public void parseDataByJson(BBSThreadEntity ty,BBSFloorEntity fl){
		threadInfo = ty;
		floorInfo = fl;
		
		data.put(COUNT_LIKE,threadInfo.getString("count_like"));
		data.put(COUNT_FAV, threadInfo.getString("count_fav"));
		data.put(THREAD_ID, threadInfo.getString("thread_id"));
		data.put(USER_ID, threadInfo.getString("user_id"));
		
		//设置当前楼的原始数据
		setFloorJsonObject(fl.getFloorJsonObject());
	}
	
	public void setCountLike(String count_like){
		data.put(COUNT_LIKE, count_like);
	}
	
	public void setCountFav(String count_fav){
		data.put(COUNT_FAV, count_fav);
	}
	
	public void setThreadId(String thread_id){
		data.put(THREAD_ID, thread_id);
	}
	
	public void setUserId(String user_id){
		data.put(USER_ID, user_id);
	}
	
	/**
	 * Reads the user id from the data map rather than from the floor JSON the base getter uses, so
	 * it reflects the thread's user_id or a later setUserId.
	 */
	@Override
	public String getUserId(){
		return (String)data.get(USER_ID);
	}
	
}
