package cc.qzone.config;

/**
 * Navigation ids of the element channels, as the tree (category and tag) requests take them; the
 * same values as ChannelUtils.changeChannelEnumToNavId.
 */
public class Configs {

	public static final String AvatarListNavId = "1001";
	public static final String PicListNavId = "1002";
	public static final String SignListNavId = "1003";
	public static final String NameListNavId = "1004";
	public static final String DailyListNavId = "1006";
	public static final String SkinListNavId = "1007";
}
