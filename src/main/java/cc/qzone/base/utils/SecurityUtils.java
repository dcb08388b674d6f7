/*
 * Signs request URLs. The query string is split into key/value pairs, sorted by key, joined
 * without any sign pair, wrapped on both sides with the shared key from Config, and hashed with
 * MD5 into lowercase hex. getEncryptedUrl either appends that signature as a sign parameter or
 * overwrites the value of an existing one.
 */
package cc.qzone.base.utils;

import cc.qzone.config.Config;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * @Description: 请求参数签名
 * @File: SecurityUtils.java
 * @Package cc.qzone.base.utils
 */
public class SecurityUtils {

	private static final CommonLog log = LogFactory
			.createLog("SecurityUtils");

	private final static String code = Config.commenKey;

	// 返回md5(key+参数+key)
	public static String encryptedParamList(String urlStr) {
		urlStr = urlStr.trim();
		// The trailing '&' makes the last pair end like the others, so the loop can cut every
		// value at the next '&'.
		urlStr += "&";
		int begin = 0;
		int end = 0;
		String sub = "";
		String tmp = "";

		// With no '?', indexOf gives -1 and start becomes 0, so the whole string is treated as the
		// query.
		int start = urlStr.indexOf("?");
		start += 1;
		sub = urlStr.substring(start);

		// TreeMap orders the keys, so the signature does not depend on parameter order, and a
		// repeated key keeps its last value. Example: "?b=2&a=1" is hashed as code + "a=1&b=2" +
		// code.
		Map<String, String> hash = new TreeMap<String, String>();

		while (sub.indexOf("&") != -1 && sub.indexOf("=") != -1) {
			end = sub.indexOf("=");
			String trmp_key = sub.substring(begin, end);

			begin = end + 1;
			end = sub.indexOf("&");
			String trmp_value = sub.substring(begin, end);

			hash.put(trmp_key, trmp_value);

			if (end + 1 >= sub.length())
				break;

			sub = sub.substring(end + 1);
			begin = 0;
		}

		Iterator<Map.Entry<String, String>> entries = hash.entrySet().iterator();
		String str = "";
		while (entries.hasNext()) {
			Map.Entry<String, String> entry = entries.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (key.equals("sign")) {
				continue;
			}
			str += key + "=" + value + "&";

		}
		// Drops the trailing '&'. Math.max keeps the index at 0 when no pairs were found.
		int len = Math.max(str.length() - 1, 0);
		str = str.substring(0, len);

		str = code + str + code;
		str = str.trim();

		return MD5(str).toLowerCase(Locale.US);
	}

	// 没有参数: md5(key+key)
	// 有参数: 替换或者拼接sign=****************
	public static String getEncryptedUrl(String url) {

		String result = null;
		if (url.indexOf("?") == -1) {
			// 没有参数,直接sign=
			result = url + "?sign=" + MD5(code + code);
		} else {
			String signCode = encryptedParamList(url);
			// 有参数的情况,判断有没有sign=, 如果有,替换默认值,如果没有,插入末尾
			int signIndex = url.indexOf("?sign=");
			// Matching "?sign=" or "&sign=" avoids keys that merely end in "sign".
			if (signIndex < 0)
				signIndex = url.indexOf("&sign=");
			if (signIndex >= 0) {
				// The +1 steps past '?' or '&', and the +5 skips "sign=". Example: in
				// "x?a=1&sign=old&b=2" the value "old" is cut up to the next '&' and replaced,
				// leaving "&b=2" intact.
				signIndex += 1;
				String signCodeOld = "";// 记录旧的参数
				int end = url.indexOf("&", signIndex);
				if (end < 0)
					end = url.length();
				signCodeOld = url.substring(signIndex + 5, end);
				result = url.substring(0, signIndex + 5) + signCode
						+ url.substring(signIndex + 5 + signCodeOld.length());
			} else {
				result = url + "&sign=" + signCode;
			}
		}

		return result;
	}

	/**
	 * MD5
	 * 
	 * @param text
	 *            <=> byte[]
	 * 
	 * @return String
	 */
	public static String MD5(String text) {
		MessageDigest msgDigest = null;
		try {
			msgDigest = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			log.e(e);
			return "";
		}

		byte[] bytes = null;
		try {
			bytes = text.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			log.e(e);
		}
		byte[] hash = new byte[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			hash[i] = bytes[i];
		}
		byte[] digest = msgDigest.digest(hash);
		StringBuffer strBuf = new StringBuffer();
		// Each byte is masked to 0..255 and padded to two hex digits, e.g. 0x0a gives "0a", so a
		// 16-byte digest gives 32 characters.
		for (int val, i = 0; i < digest.length; ++i) {
			val = (int) digest[i] & 0xff;
			if (val < 0x10) {
				strBuf.append('0');
			}
			strBuf.append(Integer.toHexString(val));
		}
		return strBuf.toString();
	}

}
