package cc.qzone.entity;

import cc.qzone.base.utils.MyJSONUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONObject;

/**
 * A message on a user's wall, with the message it quotes (when quote_id is above 0).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WallEntity {

	public String id;
	public String user_id;
	public String user_name;
	public String user_avatar;
	public String message;
	public String add_time;
	public String quote_id;
	public WallEntity quote;

	/** Fills the fields from a reply item; keys it lacks leave their field as it was. */
	public void parseDataByJson(Object obj) {
		if (!(obj instanceof JSONObject)) {
			return;
		}
		JSONObject json = (JSONObject) obj;
		MyJSONUtils ju = new MyJSONUtils(json);
		if (json.has("id")) id = ju.getString("id");
		if (json.has("user_id")) user_id = ju.getString("user_id");
		if (json.has("user_name")) user_name = ju.getString("user_name");
		if (json.has("user_avatar")) user_avatar = ju.getString("user_avatar");
		if (json.has("message")) message = ju.getString("message");
		if (json.has("add_time")) add_time = ju.getString("add_time");
		if (json.has("quote_id")) quote_id = ju.getString("quote_id");
		if (json.optJSONObject("quote") != null) {
			quote = new WallEntity();
			quote.parseDataByJson(json.optJSONObject("quote"));
		}
	}
}
