package cc.qzone.config;

import cc.qzone.base.https.UrlHelper;

import java.util.Map;

/**
 * Builds the request URLs of the element lists (avatars, pictures, skins, signs, names, notes,
 * topics, search): the base URL with the parameters appended.
 */
public class Urls {

	/** baseUrl plus each parameter as name=value, the values URL-encoded. */
	public static String getUrl(String baseUrl, Map<String, Object> params) {
		return UrlHelper.makeURL(baseUrl, params);
	}
}
