/*
 * Overloaded refresh callback, either for one HomePageEnum page or with no argument.
 */
package cc.qzone.listener;

import cc.qzone.config.Constants;

public interface RefreshDataListener {
	public void refreshData(Constants.HomePageEnum  eType);
	public void refreshData();
}
