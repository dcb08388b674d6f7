/*
 * Provides null-tolerant readers for org.json values. The instance methods wrap one JSONObject,
 * and the static ones take the object or array directly. Each logs a JSONException and returns a
 * fallback instead of throwing. The fallbacks differ by method (null, empty string, 0 or an empty
 * array), so callers must check for the right one.
 */
package cc.qzone.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义扩展JSON解析类
 */
public class MyJSONUtils {
	
	private static final CommonLog log = LogFactory.createLog("MyJSONUtils");
	
	/**
	 * 空的jsonarray
	 */
	private static JSONArray emptyJa = new JSONArray();
	
	private JSONObject jo;
	
	public MyJSONUtils(JSONObject jo) {
		this.jo = jo;
	}
		
	public Object get(String labelStr) {
		Object retObj = null;
		if (jo == null) {
			// 如果jo对象为null，则直接返回null
			return retObj;
		}
		try {
			retObj = jo.get(labelStr);
		} catch (JSONException e) {
			log.e(e);
			// A missing key gives an empty string here, while a null wrapped object gives null.
			retObj = "";
		}
		return retObj;
	}
	
	public String getString(String labelStr) {
		String retStr = "";
		if (jo == null) {
			// 如果jo对象为null，则直接返回“”
			return retStr;
		}
		try {
			retStr = jo.getString(labelStr);
		} catch (JSONException e) {
			log.e(e);
		}
		return retStr;
	}
	
	public int getInt(String labelStr) {
		int retInt = 0;
		if (jo == null) {
			// 如果jo对象为null，则直接返回0
			return retInt;
		}
		try {
			// JSONObject.getInt also converts numeric strings, so "12" gives 12; a missing or
			// non-numeric value leaves 0.
			retInt = jo.getInt(labelStr);
		} catch (JSONException e) {
			log.e(e);
		}
		return retInt;
	}
	
	public JSONArray getJSONArray(String labelStr) {
		JSONArray retJa = null;
		if (jo == null) {
			// 如果jo对象为null，则直接返回null
			return retJa;
		}
		try {
			retJa = jo.getJSONArray(labelStr);
		} catch (JSONException e) {
			// The same static empty array is returned on every failure, so callers must not add to
			// it.
			log.e(e);
			// 发生异常则返回空的jsonarray
			retJa = emptyJa;
		}
		return retJa;
	}
	
	public JSONObject getJSONObject(String labelStr) {
		JSONObject retJo = null;
		if (jo == null) {
			// 如果jo对象为null，则直接返回null
			return retJo;
		}
		try {
			retJo = jo.getJSONObject(labelStr);
		} catch (JSONException e) {
			log.e(e);
		}
		return retJo;
	}
	
	/**
	 * 静态版本的get，jo为null或出错时返回“”
	 * @param jo
	 * @param labelStr
	 * @return
	 */
	public static Object get(JSONObject jo, String labelStr) {
		// Unlike the instance get, a null object also yields an empty string.
		Object retObj = "";
		
		try {
			if (jo == null) {
				// 如果jo对象为null，则直接返回“”
			} else {
				retObj = jo.get(labelStr);
			}
		} catch (JSONException e) {
			log.e(e);
			retObj = "";
		}
		return retObj;
	}
	
	public static JSONObject getJSONObject(JSONArray ja, int index) {
		JSONObject retJo = null;
		if (ja == null) {
			// 如果ja对象为null，则直接返回null
			return retJo;
		}
		try {
			retJo = ja.getJSONObject(index);
		} catch (JSONException e) {
			log.e(e);
		}
		return retJo;
	}
	
}
