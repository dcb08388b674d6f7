/*
 * Copies p_id, c_id and name from a JSON object into the inherited data map, skipping keys the
 * JSON lacks.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;

import org.json.JSONObject;

/**
 * 地址的封装
 */
public class AddressEntity extends BaseStruct {
	
	private static final long serialVersionUID = 1L;
	public static final String P_ID = "p_id";
	public static final String C_ID = "c_id";
	public static final String TITLE = "name";
	
	@Override
	public void parseDataByJson(Object o) {
		// A null argument casts fine and returns early; an object of another type throws
		// ClassCastException.
		JSONObject json = (JSONObject) o;
		if (json == null) {
			return;
		}
		MyJSONUtils ju = new MyJSONUtils(json);
		if(json.has(P_ID))
			data.put(P_ID, ju.get(P_ID));
		if(json.has(C_ID))
			data.put(C_ID, ju.get(C_ID));
		if(json.has(TITLE))
			data.put(TITLE, ju.get(TITLE));
	}

}
