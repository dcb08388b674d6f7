package cc.qzone.config;

/**
 * Settings of the older screens: the request-signing key, the package the app ships under, the
 * request path and a few sizes in dp.
 */
public class Config {

	/** Key put before and after the sorted query when a request is signed (see UrlHelper). */
	public static final String commenKey = "qzone";

	/** The package name the app ships under; MyApplication.checkApkPackageName compares with it. */
	public static final String genuinePackage = "cc.qzone";

	/** true: GETs go through EtagHttpRequest; false: through NormalHttpRequest. */
	public static final boolean isEtagHttpRequest = false;

	/** Side margin of lists and pictures, in dp. */
	public static final int publicMargin = 10;

	/** Size of a thread's picture in the BBS thread list, in dp. */
	public static final int bbsThreadListImageWidth = 80;
	public static final int bbsThreadListImageHeight = 80;
}
