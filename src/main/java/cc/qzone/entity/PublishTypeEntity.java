package cc.qzone.entity;

import cc.qzone.config.Constants;

/**
 * One entry of a category or tab bar: its title, the value it stands for (a type key, tag id or
 * enum) and, for channel entries, the channel.
 */
public class PublishTypeEntity {

	public String title;
	public Object content;
	public Constants.ChannelEnum type;
}
