/*
 * Fills one ranking row from a JSON object: the user's identity, group icon and gold, fan, like
 * and view counts. Counts stay as the strings the reply holds, so ordering or arithmetic on them
 * needs parsing first.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

/**
 * A user in a ranking list, with the counts the rankings sort on.
 */
public class TopEntity extends BaseStruct {

	private static final long serialVersionUID = 1L;

	public String user_id;
	public String user_name;
	public String user_avatar;
	public String group_icon;
	public String user_gold;
	public String count_fans;
	public String count_like;
	public String count_view;

	@Override
	public void parseDataByJson(Object obj) {
		// Input that is not a JSONObject, null included, returns with nothing set.
		if (!(obj instanceof JSONObject)) {
			return;
		}
		JSONObject json = (JSONObject) obj;
		MyJSONUtils ju = new MyJSONUtils(json);
		// Each field is set only when its key is present, and a missing key keeps the earlier
		// value, so each row needs a fresh instance.
		if (json.has("user_id")) user_id = ju.getString("user_id");
		if (json.has("user_name")) user_name = ju.getString("user_name");
		if (json.has("user_avatar")) user_avatar = ju.getString("user_avatar");
		if (json.has("group_icon")) group_icon = ju.getString("group_icon");
		if (json.has("user_gold")) user_gold = ju.getString("user_gold");
		if (json.has("count_fans")) count_fans = ju.getString("count_fans");
		if (json.has("count_like")) count_like = ju.getString("count_like");
		if (json.has("count_view")) count_view = ju.getString("count_view");
	}
}
