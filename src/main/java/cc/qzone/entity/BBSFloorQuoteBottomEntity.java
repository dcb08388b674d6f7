/*
 * A footer row under a floor's quoted replies. BBSFloorEntity sets count and page_size directly
 * from the quote list, while the JSON parse copies quote_count and floor_entity into the data map.
 */
package cc.qzone.entity;

import cc.qzone.base.utils.MyJSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 引用的底部
 */
public class BBSFloorQuoteBottomEntity extends BBSFloorBaseEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	public static String QUOTE_COUNT = "quote_count";
	public static String FLOOR_ENTITY = "floor_entity";
	
	/**
	 * Total quote count and page size of the sub list, as filled in by splitFloorReplieInfo.
	 */
	public int count = 0;
	public int page_size = 0;
	
	@Override
	public void parseDataByJson(Object obj) {
		// Expects a non-null JSONObject, since json.has is called without a check.
		JSONObject json = (JSONObject)obj;
		MyJSONUtils jUtils = new MyJSONUtils(json);
		if(json.has(QUOTE_COUNT)){
			data.put(QUOTE_COUNT, jUtils.get(QUOTE_COUNT));
		}
		
		if(json.has(FLOOR_ENTITY)){
			data.put(FLOOR_ENTITY, jUtils.get(FLOOR_ENTITY));
		}
	}

}
