package cc.qzone.base.utils;

import java.util.regex.Pattern;

/**
 * Text checks and lenient conversions: a value that can't be read gives "" or 0.
 */
public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** True when the whole text is a whole number. */
	public static boolean isLong(String str) {
		try {
			Long.parseLong(str.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** True for an http or https address. */
	public static boolean isRemoteUrL(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	public static String toString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	public static int toInt(Object obj) {
		try {
			return Integer.parseInt(toString(obj).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long toLong(Object obj) {
		try {
			return Long.parseLong(toString(obj).trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
