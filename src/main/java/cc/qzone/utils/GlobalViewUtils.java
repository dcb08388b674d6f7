/*
 * Lazily created single instance holding one TitleBar, so that code without a view reference, such
 * as MyWebViewClient, can start and stop its loading indicator. Both calls do nothing until
 * setGlobalTitleBar supplies a bar.
 */
package cc.qzone.utils;

import cc.qzone.widget.TitleBar;

public class GlobalViewUtils {
	private GlobalViewUtils() {}
	
	private static GlobalViewUtils instance;
	
	public static GlobalViewUtils getInstance() {
		if (instance == null) {
			instance = new GlobalViewUtils();
		}
		return instance;
	}
	private TitleBar titleBar;
	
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
