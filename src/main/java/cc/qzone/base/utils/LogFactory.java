package cc.qzone.base.utils;

/**
 * Makes the tagged CommonLog that each older class keeps in a static field.
 */
public class LogFactory {

	public static CommonLog createLog(String tag) {
		return new CommonLog(tag);
	}
}
