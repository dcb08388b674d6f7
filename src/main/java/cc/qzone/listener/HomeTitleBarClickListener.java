/*
 * Title bar callbacks: a selection carrying a HomeTitleBar category and a channel enum, plus
 * argument-free search and back events.
 */
package cc.qzone.listener;

import cc.qzone.config.Constants;
import cc.qzone.widget.HomeTitleBar;

public interface HomeTitleBarClickListener {

	public void Clicked(HomeTitleBar.HomeTitleCategoryEnum eType, Constants.ChannelEnum eChannel);
	public void SearchClicked();
	public void backClicked();
}
