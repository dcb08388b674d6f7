/*
 * Fills a comment's fields from one JSON object of a reply. It overrides BaseStruct's
 * parseDataByJson and reads each value as a string through MyJSONUtils.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

/**
 * A comment (thread) on a channel item: who wrote it, when, and its text.
 */
public class ThreadEntity extends BaseStruct {

	private static final long serialVersionUID = 1L;

	public String id;
	public String user_id;
	public String user_name;
	public String user_avatar;
	public String message;
	public String add_time;

	@Override
	public void parseDataByJson(Object obj) {
		// Any other input, null included, leaves every field untouched.
		if (!(obj instanceof JSONObject)) {
			return;
		}
		JSONObject json = (JSONObject) obj;
		MyJSONUtils ju = new MyJSONUtils(json);
		// An absent key keeps the field's earlier value, so reusing an instance can mix two
		// comments.
		if (json.has("id")) id = ju.getString("id");
		if (json.has("user_id")) user_id = ju.getString("user_id");
		if (json.has("user_name")) user_name = ju.getString("user_name");
		if (json.has("user_avatar")) user_avatar = ju.getString("user_avatar");
		if (json.has("message")) message = ju.getString("message");
		if (json.has("add_time")) add_time = ju.getString("add_time");
	}
}
