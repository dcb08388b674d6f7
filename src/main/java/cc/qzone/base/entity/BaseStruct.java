package cc.qzone.base.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the older entities: the fields a reply carries, kept by name in data and filled by
 * parseDataByJson.
 */
public abstract class BaseStruct implements Serializable {

	private static final long serialVersionUID = 1L;

	protected HashMap<String, Object> data = new HashMap<String, Object>();

	/** Fills data from a reply item (usually a JSONObject). */
	public abstract void parseDataByJson(Object obj);

	public Map<String, Object> getData() {
		return data;
	}

	public Object get(String key) {
		return data.get(key);
	}

	/** The value under key as text; "" when there is none. */
	public String getString(String key) {
		Object value = data.get(key);
		return value == null ? "" : value.toString();
	}

	/** The value under key as a whole number; 0 when there is none or it isn't one. */
	public int getInt(String key) {
		try {
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void put(String key, Object value) {
		data.put(key, value);
	}
}
