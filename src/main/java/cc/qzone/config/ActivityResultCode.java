package cc.qzone.config;

/**
 * Result codes that the older screens hand back to the screen that started them.
 */
public class ActivityResultCode {

	/** ImageDetailActivity closed. */
	public static final int IMAGE_DETAIL_FINISHED = 1001;
}
