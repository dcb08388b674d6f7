/*
 * Wraps org.json lookups so that missing keys and null inputs give default values instead of a
 * JSONException. Each failure's stack trace is printed before the default is returned.
 */
package cc.qzone.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJSONUtils {
	private JSONObject jo;
	private static JSONArray emptyJa = new JSONArray();
	public MyJSONUtils(JSONObject jo) {
		this.jo = jo;
	}
	/**
	 * Returns null when no object is wrapped, but "" when the key is missing, so callers must
	 * handle both.
	 */
	public Object get(String key) {
		Object val = null ;
		if (jo == null) {
			val = null;
		} else {
			try {
				  val = jo.get(key);
				} catch (JSONException e) {
					e.printStackTrace();
					val = "";
				}
		}
		return val;
	}
	/**
	 * A null wrapped object and a missing or unconvertible key both give "".
	 */
	public String getString(String key) {
		String val = "";
		if (jo == null) {
			val = "";
		} else {
			try {
				  val = jo.getString(key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		return val;
	}
	/**
	 * Returns 0 for a null wrapped object, a missing key, or a value org.json cannot convert to an
	 * int.
	 */
	public int getInt(String key) {
		int val = 0;
		if (jo == null) {
			val = 0;
		} else {
			try {
				val = jo.getInt(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return val;
	}
	/**
	 * A missing key returns the shared static empty array, so callers must not add to it; a null
	 * wrapped object still gives null.
	 */
	public JSONArray getJSONArray(String key) {
		JSONArray val = null;
		if (jo == null) {
			val = null;
		} else {
			try {
				val = jo.getJSONArray(key);
			} catch (JSONException e) {
				e.printStackTrace();
				val = emptyJa;
			}
		}
		return val;
	}
	public JSONObject getJSONObject(String key) {
		JSONObject jObjectSubObj = null;
		if (jo != null) {
			try {
				jObjectSubObj = jo.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jObjectSubObj;
	}
	/**
	 * Unlike the instance get, this gives "" for a null jo as well as for a missing key.
	 */
	public static Object get(JSONObject jo ,String key) {
		Object val = "";
		try {
			val= (jo == null) ? "" : jo.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}
	/**
	 * Returns null when ja is null or the position holds no JSONObject.
	 */
	public static JSONObject getJSONObject(JSONArray ja, int position) {
		JSONObject jObjectSubObj = null;
		if (ja != null) {
			try {
				jObjectSubObj = ja.getJSONObject(position);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jObjectSubObj;
	}
}
