/*
 * Copies post_id, page, lou, thread_id and title from a JSON object into the inherited data map,
 * each only when its key is present. A null obj leaves the map unchanged.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

public class BBSReplyEntity extends BaseStruct {

	private static final long serialVersionUID = 1L;

	public final static String POST_ID = "post_id";
	public final static String PAGE = "page";
	public final static String LOU = "lou";

	public final static String THREAD_ID = "thread_id";
	public final static String TITLE = "title";

	@Override
	public void parseDataByJson(Object obj) {
		if (obj != null) {
			JSONObject jsonObj = (JSONObject) obj;
			MyJSONUtils ju = new MyJSONUtils(jsonObj);
			// Absent keys are skipped, not cleared, so entries from an earlier parse remain.
			if (jsonObj.has(POST_ID)) {
				data.put(POST_ID, ju.get(POST_ID));
			}
			if (jsonObj.has(PAGE)) {
				data.put(PAGE, ju.get(PAGE));
			}
			if (jsonObj.has(LOU)) {
				data.put(LOU, ju.get(LOU));
			}

			if (jsonObj.has(THREAD_ID)) {
				data.put(THREAD_ID, ju.get(THREAD_ID));
			}
			if (jsonObj.has(TITLE)) {
				data.put(TITLE, ju.get(TITLE));
			}
		}

	}

}
