/*
 * Copies up to five quote fields from a JSON object into the inherited data map, each only when
 * its key is present. The getters read those entries back, and getFootPostId reaches past the
 * override to the base class's post id.
 */
package cc.qzone.entity;

import android.util.Log;

import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

public class BBSFloorQuoteEntity extends BBSFloorBaseEntity {
	private static final long serialVersionUID = 1L;
	public boolean isFirst = false;

	public static String POST_ID = "post_id";
	public static String MESSAGE = "message";
	public static String USER_ID = "user_id";
	public static String USER_NAME = "user_name";
	public static String ADD_TIME = "add_time";

	@Override
	public void parseDataByJson(Object obj) {
		// The cast throws ClassCastException for anything but a JSONObject; a key absent from obj
		// leaves any value already stored under that key untouched.
		JSONObject jsonObject = (JSONObject) obj;
		MyJSONUtils ju = new MyJSONUtils(jsonObject);
		Log.d(" obj", "obj  " + obj);
		if (jsonObject.has(POST_ID)) {
			data.put(POST_ID, ju.get(POST_ID));
		}
		if (jsonObject.has(MESSAGE)) {
			data.put(MESSAGE, ju.get(MESSAGE));
		}
		if (jsonObject.has(USER_ID)) {
			data.put(USER_ID, ju.get(USER_ID));
		}
		if (jsonObject.has(USER_NAME)) {
			data.put(USER_NAME, ju.get(USER_NAME));
		}
		if (jsonObject.has(ADD_TIME)) {
			data.put(ADD_TIME, ju.get(ADD_TIME));
		}
	}

	@Override
	public String getPost_id() {
		// Reads the quote's own post_id from the data map, so it returns null when parseDataByJson
		// found no post_id key.
		return (String) data.get(POST_ID);
	}
    
	/**
	 * Get Real Post Id
	 */
	public String getFootPostId() {
		// The super call skips the override above, which reads the quote's post_id, and returns
		// the base class's value instead.
		return super.getPost_id() ;
	}

	@Override
	public String getMessage() {
		return (String) data.get(MESSAGE);
	}

	@Override
	public String getUserId() {
		return (String) data.get(USER_ID);
	}

}
