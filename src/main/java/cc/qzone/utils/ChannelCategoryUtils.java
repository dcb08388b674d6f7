/*
 * Builds the category tabs for a content channel. Each call returns a new list that starts with an
 * optional "精选" entry whose content is "all", followed by a fixed set of title and code pairs for
 * that channel. Every entry is tagged with the channel passed in. A channel with no branch here
 * gets only the optional "all" entry, or an empty list, and any exception makes the method return
 * null, so callers must handle null.
 */
package cc.qzone.utils;

import cc.qzone.config.Constants;
import cc.qzone.entity.PublishTypeEntity;

import java.util.ArrayList;

public class ChannelCategoryUtils {

	/**
	 * List order is display order. needAll decides whether the "all" entry sits at index 0 and
	 * shifts every category by one position.
	 */
	public static ArrayList<PublishTypeEntity> getChannelCategoryContent(
			Constants.ChannelEnum channelType, boolean needAll) {
		ArrayList<PublishTypeEntity> titleList = null;
		try {
			titleList = new ArrayList<PublishTypeEntity>();

			if (needAll) {
				titleList.add(getEntity("精选", "all", channelType));
			}

			// Entries are listed in display order, not code order, so "卡通" with code 1004 comes
			// after "文字" with code 1006. Reordering these lines changes the tab order, not the
			// codes sent. The same title carries a different code in each channel; "情侣", for
			// example, is 1003 here and 1011 for pictures.
			if (channelType == Constants.ChannelEnum.AVATARCHANNEL) {
				titleList.add(getEntity("女生", "1001", channelType));
				titleList.add(getEntity("男生", "1002", channelType));
				titleList.add(getEntity("情侣", "1003", channelType));
				titleList.add(getEntity("欧美", "1005", channelType));
				titleList.add(getEntity("文字", "1006", channelType));
				titleList.add(getEntity("卡通", "1004", channelType));
				titleList.add(getEntity("明星", "1062", channelType));

			} else if (channelType == Constants.ChannelEnum.PICCHANNEL) {
				titleList.add(getEntity("唯美", "1007", channelType));
				titleList.add(getEntity("可爱", "1008", channelType));
				titleList.add(getEntity("文字", "1009", channelType));
				titleList.add(getEntity("欧美", "1012", channelType));
				titleList.add(getEntity("情侣", "1011", channelType));
				titleList.add(getEntity("动漫", "1010", channelType));

			} else if (channelType == Constants.ChannelEnum.SIGNCHANNEL) {
				titleList.add(getEntity("伤感", "1019", channelType));
				titleList.add(getEntity("搞笑", "1020", channelType));
				titleList.add(getEntity("情侣", "1021", channelType));
				titleList.add(getEntity("哲理", "1022", channelType));
				titleList.add(getEntity("英文", "1023", channelType));
				titleList.add(getEntity("校园", "1024", channelType));
				titleList.add(getEntity("心情", "1057", channelType));

			} else if (channelType == Constants.ChannelEnum.NAMECHANNEL) {
				titleList.add(getEntity("女生", "1025", channelType));
				titleList.add(getEntity("男生", "1026", channelType));
				titleList.add(getEntity("情侣", "1027", channelType));
				titleList.add(getEntity("伤感", "1028", channelType));
				titleList.add(getEntity("英文", "1029", channelType));
				titleList.add(getEntity("搞笑", "1030", channelType));

			} else if (channelType == Constants.ChannelEnum.GROUPCHANNEL) {
				titleList.add(getEntity("情侣", "1032", channelType));
				titleList.add(getEntity("个性", "1033", channelType));
				titleList.add(getEntity("搞笑", "1034", channelType));
				titleList.add(getEntity("英文", "1035", channelType));

			} else if (channelType == Constants.ChannelEnum.SKINCHANNEL) {
				titleList.add(getEntity("人物", "1013", channelType));
				titleList.add(getEntity("欧美", "1016", channelType));
				titleList.add(getEntity("情侣", "1015", channelType));
				titleList.add(getEntity("卡通", "1053", channelType));
				titleList.add(getEntity("可爱", "1014", channelType));
				titleList.add(getEntity("简约", "1017", channelType));

			} else if (channelType == Constants.ChannelEnum.MYPHOTOCHANNEL) {
				titleList.add(getEntity("女生", "1061", channelType));
				titleList.add(getEntity("男生", "1060", channelType));
				titleList.add(getEntity("情侣", "1059", channelType));

			} else if (channelType == Constants.ChannelEnum.DAILYCHANNEL) {
				titleList.add(getEntity("伤感", "1037", channelType));
				titleList.add(getEntity("情感", "1038", channelType));
				titleList.add(getEntity("搞笑", "1039", channelType));
				titleList.add(getEntity("原创", "1040", channelType));
				titleList.add(getEntity("微小说", "1054", channelType));
				titleList.add(getEntity("心情", "1056", channelType));
			}
		} catch (Exception e) {
			// On an exception the partly built list is discarded and null is returned instead.
			titleList = null;
		}

		return titleList;
	}

	/***
	 * 创建分类条目
	 */
	private static PublishTypeEntity getEntity(String title, String content,
			Constants.ChannelEnum type) {
		// Unlike ChannelUtils.getEntity, this sets type as well, so every category entry also
		// records which channel it belongs to.
		PublishTypeEntity entity = new PublishTypeEntity();
		entity.title = title;
		entity.type = type;
		entity.content = content;

		return entity;
	}
}
