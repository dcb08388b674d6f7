/*
 * Gathers the fixed values and enums that the older screens share; the class has no methods and
 * holds no state beyond these constants. PHOTO_SAVEPATH is built from external storage when the
 * class is first loaded, so it stays fixed for the life of the process. Enum values keep their
 * declaration order, so adding one in the middle shifts the ordinal of each value after it.
 */
package cc.qzone.config;

import android.os.Environment;

import java.io.File;

/**
 * Constants and enums of the older screens: channel, list, publish and user-field types, cache
 * times and the photo folder.
 */
public class Constants {

	/** Cache lifetimes in milliseconds, by content type (see CacheHelper). */
	public static final long Content_ListCacheTime = 5 * 60 * 1000;
	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, which is six times the list lifetime of 300,000 ms.
	 */
	public static final long Content_ContentCacheTime = 30 * 60 * 1000;
	/**
	 * One hour, or 3,600,000 ms, for content that has no more specific lifetime.
	 */
	public static final long Content_DefaultCacheTime = 60 * 60 * 1000;

	/** Folder of taken and cropped photos; ends with a separator. */
	public static final String PHOTO_SAVEPATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "qzone" + File.separator + "photo" + File.separator;

	/** Pictures shown per row, and at most, in the publish picture grid. */
	public static final int PublishPicView_Average_ImageSize = 4;
	/**
	 * With 4 pictures per row, a full set of 9 fills two rows and puts one picture on a third.
	 */
	public static final int PublishPicView_Total_ImageSize = 9;

	public enum ChannelEnum {
		ALLCHANNEL, NEWCHANNEL, AVATARCHANNEL, PICCHANNEL, SIGNCHANNEL, NAMECHANNEL, SKINCHANNEL,
		GROUPCHANNEL, DAILYCHANNEL, MYPHOTOCHANNEL, TOPCHANNEL, MORECHANNEL
	}

	public enum FloorActionBtnEnum {
		FloorActionBtnReply
	}

	public enum HomePageEnum {
		CHANNELHOMEPAGE, FOLLOWHOMEPAGE, FANSHOMEPAGE, MESSAGEHOMEPAGE, PROFILEHOMEPAGE
	}

	public enum LoginStatus {
		LOGIN_PREPARE, LOGIN_LOADING, LOGIN_SUCCESSED, LOGIN_FAILED, LOGIN_CANCELED
	}

	public enum MessageListEnum {
		MESSAGELISTMESSAGE, MESSAGELISTCOMMENT, MESSAGELISTLETTER, MESSAGELISTLETTERMANAGER,
		MESSAGELISTSYSTEM, MESSAGELISTDISSCUSSSYSTEM
	}

	public enum MineContentEnum {
		MineContentPublish, MineContentFav
	}

	public enum MyBBSEnum {
		MyBBSThread, MyBBSReply, MyBBSReplyMe, MyBBSFav
	}

	public enum PublishBBSThreadFinishEnum {
		PublishBBSThreadFinishOfNone, PublishBBSThreadFinishOfRefresh,
		PublishBBSThreadFinishOfRefreshLastPage, PublishBBSThreadFinishOfReload
	}

	public enum PublishEnum {
		PUBLISHMESSAGE, PUBLISHCOMMENT, PUBLISHREPLY, PUBLISHBBSREPLY
	}

	public enum SortTypeEnum {
		SORTTYPEALL, SORTTYPENEW, SORTTYPEHOT, SORTTYPEDIGGEST, SORTTYPERECOMMEND
	}

	public enum ThreadClickLevelEnum {
		ThreadClickLevelOfNormal, ThreadClickLevelOfBanned, ThreadClickLevelOfClose
	}

	public enum TopEnum {
		RANKTOP, RICHTOP, LIKETOP, FANSTOP, VIEWTOP
	}

	public enum TopSubEnum {
		TOPSUBDAY, TOPSUBWEEK, TOPSUBMONTH, TOPSUBTOTAL
	}

	public enum UserBloodEnum {
		USERBLOOD_A, USERBLOOD_B, USERBLOOD_AB, USERBLOOD_O, USERBLOOD_UNKNOWN
	}

	public enum UserCenterEnum {
		USERCENTERWALL, USERCENTERCOMMENT, USERCENTERREPLYTOME, USERCENTERFANS, USERCENTERVISITOR,
		USERCENTERPRIVATELETTER, USERCENTERSYSTEM, USERCENTERDISSCUSSSYSTEM, USERCENTERWAP,
		USERCENTERNONSUPPORT
	}

	public enum UserEditEnum {
		UserEdit_NICK, UserEdit_SIGN, UserEdit_QQ, UserEdit_EMAIL, UserEdit_HEIGHT,
		UserEdit_WEIGHT, UserEdit_UNKNOWN
	}

	public enum UserGenderEnum {
		USERGENDER_MALE, USERGENDER_FEMALE, USERGENDER_UNKNOWN
	}

	public enum UserListEnum {
		USERLISTFOLLOW, USERLISTFANS, USERLISTVISITOR
	}

	public enum UserRelationEnum {
		NO_RELATION, IS_FOLLOW, IS_EACH
	}
}
