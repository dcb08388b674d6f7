/*
 * Single callback reporting a selection as a Constants.ChannelEnum value.
 */
package cc.qzone.listener;

import cc.qzone.config.Constants;

public interface MyChannelTopHeaderViewClickListener {
	public void Clicked(Constants.ChannelEnum eType);

}
