/*
 * Holds one shared TitleBar so that any caller, such as the web view client, can start or stop its
 * loading indicator; both calls do nothing until a bar has been set.
 */
package cc.qzone.base.utils;

import cc.qzone.base.widget.TitleBar;

public class GlobalViewUtils {
	private static GlobalViewUtils instance;
	private TitleBar titleBar;

	private GlobalViewUtils() {

	}

	public static GlobalViewUtils getInstance() {
		if (instance == null) {
			instance = new GlobalViewUtils();
		}
		return instance;
	}

	public void setGlobalTitleBar(TitleBar titleBar) {
		this.titleBar = titleBar;
	}

	public void setTitleBarLoadingStart() {
		if (titleBar != null) {
			titleBar.setLoadingStart();
		}
	}

	public void setTitleBarLoadingEnd() {
		if (titleBar != null) {
			titleBar.setLoadingEnd();
		}
	}
}
