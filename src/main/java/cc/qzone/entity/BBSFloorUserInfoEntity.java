/*
 * Fills the inherited data map with a floor author's fields copied from JSON, each key only when
 * present. floor_str can also be set directly through setFloorStr.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

public class BBSFloorUserInfoEntity extends BBSFloorBaseEntity {
	private static final long serialVersionUID = 1L;

	public static String USER_ID = "user_id";
	public static String USER_NAME = "user_name";
	public static String USER_AVATAR = "user_avatar";
	public static String GROUP_ICON = "group_icon";
	public static String ADD_TIME = "add_time";
    public static String FLOOR_STR = "floor_str";

	public void setFloorStr(String floorStr) {
		// Shares the FLOOR_STR key with parseDataByJson, so whichever of the two runs later
		// decides the stored value.
		this.data.put(FLOOR_STR, floorStr);
	}

	@Override
	public void parseDataByJson(Object obj) {
		// Keys missing from the JSON are skipped rather than cleared, so entries from an earlier
		// parse or setFloorStr call survive.
		JSONObject jsonObject = (JSONObject) obj;
		MyJSONUtils ju = new MyJSONUtils(jsonObject);
		if (jsonObject.has(USER_ID)) {
			data.put(USER_ID, ju.get(USER_ID));
		}
		if (jsonObject.has(USER_NAME)) {
			data.put(USER_NAME, ju.get(USER_NAME));
		}
		if (jsonObject.has(GROUP_ICON)) {
			data.put(GROUP_ICON, ju.get(GROUP_ICON));
		}
		if (jsonObject.has(USER_AVATAR)) {
			data.put(USER_AVATAR, ju.get(USER_AVATAR));
		}
		if (jsonObject.has(ADD_TIME)) {
			data.put(ADD_TIME, ju.get(ADD_TIME));
		}
		if (jsonObject.has(FLOOR_STR)) {
			data.put(FLOOR_STR, ju.get(FLOOR_STR));
		}
	}

}
