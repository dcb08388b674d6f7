/*
 * Central static constants for the app: channel labels, channel and screen ids, request codes and
 * result keys, page sizes, ad placement ids, storage folder names, permission groups and manager
 * group ids. Nothing is computed at runtime; each value is a literal or an array or list built
 * from literals. A few fields are not final (AD_IS_OPEN, MTAOPEN, the three path strings and two
 * ad id arrays), so any code can reassign them, and every later reader sees the new value through
 * the shared static.
 */
package cc.qzone.constant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * 常量类
 */
public class Constants {

	//渠道值
	@StringDef({
			// The StringDef limits annotated String parameters to these values. With SOURCE
			// retention the check happens only in lint and the IDE and leaves nothing at runtime.
			ChannelValue._360,
			ChannelValue.oppo,
			ChannelValue.vivo,
			ChannelValue.qq,
			ChannelValue.huawei,
			ChannelValue.xiaomi,
			ChannelValue.meizu,
			ChannelValue.pps,
			ChannelValue.baidu,
			ChannelValue.qzone
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface ChannelValue{
		String _360 = "_360";
		String oppo = "oppo";
		String vivo = "vivo";
		String qq = "应用宝";
		String huawei = "华为";
		String xiaomi = "小米";
		String meizu = "魅族";
		String pps = "豌豆荚";
		String baidu = "百度";
		String qzone = "QZONE";
	}

	//元素
	@Retention(RetentionPolicy.SOURCE)
	public @interface ELEMENT{
	}

	/**
	 * 零频和其他频道的联系
	 */
	public final static int NINE_GRID = 12;
	/**
	 * Together with WALLPAPER_DETAIL, COMMENT and FEED_DETAIL below, these ids use each value from
	 * 0 to 14 exactly once. A new id should take an unused number so that switch cases stay
	 * distinct.
	 */
	public final static int RECOMMEND = 1;
	public final static int PICTURE = 3;
	public final static int WALLPAPER = 4;
	public final static int SELFIE = 8;
	public final static int SIGN = 6;
	public final static int PORTRAIT = 2;
	//微名 频道
	public final static int NET_NAME = 5;

	//圈子 频道
	public final static int FOCUS = 0;
	public final static int GROUP = 7;
	public final static int SECRET = 9;
	public final static int POST = 10;


	/**
	 * 零频和其他频道的跳转
	 */
	//评论页
	public final static int COMMENT = 13;
	//动态零频页
	public final static int FEED_DETAIL = 14;
	//九宫格零频页
	public final static int WALLPAPER_DETAIL = 11;
	//回复的详情
	public final static String RESULT_FEED = "feed";
	//动态信息
	public final static int FEED_INFO = 420;

	//动态标签
	public final static int All_FEED_TAG_ID = 0;
	/**
	 * 0 and -1 are reserved tag ids. PHOTO_ICON carries the same -1 as a String, so it must be
	 * compared with equals against text, not with the int.
	 */
	public final static int NEW_FEED_TAG_ID = -1;
	public final static String PHOTO_ICON = "-1";


	//发布器传递返回值
	public final static int CREATE_FEED_TAG = 403;
	/**
	 * These request codes, together with FEED_INFO, BIND_PHONE, SET_PASSWORD and
	 * VIDEO_PERMISSION_CODES, are all distinct, so one result handler can tell every reply apart.
	 * The RESULT_* strings are the keys that go with the matching GET_* codes.
	 */
	public final static int GET_FEED_TAG = 401;
	public final static int GET_LOCATION = 402;
	public final static int GET_IMAGE = 410;
	public final static int GET_AUDIO = 411;
	public final static String RESULT_AUDIO = "result_audio";
	public final static int GET_VIDEO = 412;
	public final static String RESULT_VIDEO = "result_video";
	public final static int GET_LINK = 413;
	public final static String RESULT_LINK = "result_link";
	public static final int GET_IMAGE_OR_VIDEO = 4100;
	public final static String RESULT_PHONE = "result_phone";

	/**
	 * 下拉加载
	 */
	public final static String LOAD_FEED_COUNT = "30";
	/**
	 * Page sizes are kept as Strings so they can be passed wherever text is expected. Numeric use
	 * needs Integer.parseInt; for example, LOAD_MORE_COUNT parses to 50.
	 */
	public final static String LOAD_MSG_COUNT = "20";
	public final static String LOAD_MORE_COUNT = "50";
	public final static String LOAD_FOLLOW_USER_COUNT = "5";
	/**
	 * 图片最大
	 */
	public final static int MAX_PHOTO_COUNT = 36;

	/**
	 * 各种常量
	 */
	public final static int BIND_PHONE = 501;
	public final static int SET_PASSWORD = 502;
	//财务
	public final static String WECHAT_PARTNER_ID = "YOUR_WECHAT_PARTNER_ID";
	//微信
	public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	//QQ
	public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public final static String privacy = "http://hd.sample-site.example/h5/privacy";
	public final static String rule = "http://hd.sample-site.example/h5/rules";

	//默认网页链接
	public final static String DEFAULT_SHARE_URL = "http://www.sample-site.example";

	//默认反馈链接
	public final static String DEFAULT_SHARE_FEEDBACK_URL = "http://www.sample-site.example/about/feedback/";
	//腾讯广告sdk
	public final static String Tencent_AD_APP_ID = "YOUR_TENCENT_AD_APP_ID";
	/**
	 * These ad ids are opaque text and must be copied exactly; the code never converts them to
	 * numbers.
	 */
	public final static String Tencent_IMG_AD_ID = "1060531465218417";
	public final static String Tencent_DETAI_AD_ID = "4080632275564854";
	public final static String Tencent_TEXT_AD_ID = "1070533205064885";
	public final static String Tencent_BANNDER_AD_ID = "6070438295567776";

	//腾讯广告
	public static boolean AD_IS_OPEN = true;

	/**
	 * MTAOPEN is also mutable and starts as false.
	 */
	public static boolean MTAOPEN = false;

	//广告
	public final static int AD = 100;
	public final static int AD_GROUP_IMAGE = 102;
	public final static int AD_BIG_IMAGE = 103;

	/**
	 * Each of the six arrays holds ten ids, so valid indexes are 0 to 9. This array and
	 * Tencent_AD_Banner are not final and can be replaced outright. The elements of every array,
	 * final or not, can be overwritten through the shared reference.
	 */
	public static String[] Tencent_AD_FEED_DETAIL = {
			"5090451947074352","9080059957075343","2060455937371354","2050657907276375","8050952917970356",
			"6030050927672357","2050657957575308","2000057997173309","6050758997976460","6030657987077461"
	};

	public static final String[] Tencent_AD_SEARCH_ALL = {
			"8030750917575442","7000258937175423","7010150907978464","2060155917472445","7060951957178446",
			"7070656927770487","9060055977772488","3040459997277449","2080655937372590","7080751957476521"
	};

	public static final String[] Tencent_AD_SEARCH_FEED = {
			"5060252917671542","2020859987276523","5000650947276544","8040454937975555","9010557927471556",
			"6040456927175527","2050357987170538","8040959917770539","4080059957679680","5040458917577642"
	};

	public static final String[] Tencent_AD_FEED_TAB = {
			"5090050947875230","6020755937275251","7060453987777212","9000757967472253","2030956967373265",
			"1080654957279276","2030750987973267","8020850997170219","4010652987177360","3020450907975391"
	};

	public static final String[] Tencent_AD_FEED_TAG = {
			"4010751977675140","8040559967775151","5070359907276132","5060858937170123","8000658927271114",
			"4080452917577115","6040155977777126","6060859967576147","4080458907974148","4000755997772109"
	};

	public static String[] Tencent_AD_Banner = {
			"7090154969156659","1010750969954730","2050952989855772","1010253909655773","2090056919152765",
			"9020850999051736","7030351959056718","6050250949153759","4020750949959892","5010367011041536"
	};

	//----------------------------------穿山甲------------------------------------------

	//首页、关注流
	public final static String TT_FEED_TABLE_IMAGE = "908333136";
	public final static String TT_FEED_TABLE_IMAGE1 = "908333634";
	public final static String TT_FEED_TABLE_IMAGE2 = "908333703";
	public final static String TT_FEED_TABLE_IMAGE3 = "908333681";
	public final static String TT_FEDD_TAG_IMAGE = "908333922";
	//  动态详情页
	public final static String TT_FEED_DETAIL_IMAGE = "908333099";
	//  搜索结果页、帖子列表页、话题列表页
	public final static String TT_FEDD_TAG_IMAGE1 = "908333669";
	public final static String TT_FEDD_TAG_IMAGE2 = "908333577";
	public final static String TT_FEDD_TAG_IMAGE3 = "908333926";
	public final static String TT_SEARCH_FEED_IMAGE = "908333210";
	public final static String TT_SEARCH_FEED_IMAGE1 = "908333495";
	public final static String TT_SEARCH_ALL_IMAGE = "908333470";
	public final static String TT_SEARCH_ALL_IMAGE1 = "908333733";
	//  文案
	public final static String TT_WORD_AD_IMAGE = "908333101";
	public final static String TT_WORD_AD_GROUP_IMAGE = "908333898";
	public final static String TT_WORD_AD_VIDEO = "908333209";
	//  素材
	public final static String TT_MATERIAL_AD_GROUP_IMAGE = "908333881";
	public final static String TT_MATERIAL_AD_IMAGE = "908333994";
	public final static String TT_MATERIAL_AD_VIDEO = "908333253";
	//   次频
	public final static String TT_SECOND_AD_VIDEO = "908333959";
	public final static String TT_SECOND_AD_GROUP_IMAGE = "908333563";
	public final static String TT_SECOND_AD_IMAGE = "908333215";
	//  关注、附近
	public final static String TT_FOLLOW_AD_IMAGE = "908333861";
	public final static String TT_FOLLOW_AD_VIDEO = "908333482";
	public final static String TT_FOLLOW_AD_GROUP_IMAGE = "908333447";
	//  人间
	public final static String TT_FEELING_AD_IMAGE = "908333790";
	public final static String TT_FEELING_AD_VIDEO = "908333919";
	public final static String TT_FEELING_AD_GROUP_IMAGE = "908333162";
	//  推荐
	public final static String TT_RECOMMEND_AD_IMAGE = "908333379";
	public final static String TT_RECOMMEND_AD_VIDEO = "908333791";
	public final static String TT_RECOMMEND_AD_GROUP_IMAGE = "908333914";
	//  微门
	public final static String TT_SAMELIKE_AD_IMAGE = "908333484";
	public final static String TT_SAMELIKE_AD_VIDEO = "908333216";
	public final static String TT_SAMELIKE_AD_GROUP_IMAGE = "908333174";
	//  游戏
	public final static String TT_GAME_AD_IMAGE = "908333296";
	public final static String TT_GAME_AD_VIDEO = "908333668";
	public final static String TT_GAME_AD_GROUP_IMAGE = "908333923";

	//  日记
	public final static String TT_DIARY_AD_IMAGE = "908333376";
	public final static String TT_DIARY_AD_VIDEO = "908333589";
	public final static String TT_DIARY_AD_GROUP_IMAGE = "908333838";

	//  首页大图广告
	public final static String TT_BANNER_AD_IMAGE_1 = "908333554";
	public final static String TT_BANNER_AD_IMAGE_2 = "908333107";
	public final static String TT_BANNER_AD_IMAGE_3 = "908333086";
	public final static String TT_BANNER_AD_GROUP_IMAGE_1 = "908333218";
	public final static String TT_BANNER_AD_GROUP_IMAGE_2 = "908333628";
	public final static String TT_BANNER_AD_GROUP_IMAGE_3 = "908333834";

	//首页广告
	public final static String TT_BANNER_AD = "908333255";
	public final static String TT_FEED_AD_ONE = "908333902";
	/**
	 * TT_FEED_AD_MORE holds the same value as TT_RECOMMEND_AD_GROUP_IMAGE, so looking a constant
	 * up by its value cannot tell the two apart.
	 */
	public final static String TT_FEED_AD_MORE = "908333914";


	//互动广告
	public final static String TT_INTERACTION_AD = "908333624";


	/**
	 * The paths are relative folder names with no leading slash, so callers must resolve them
	 * against a base directory. AUDIO_PATH and VIDEO_PATH are separate literals, so reassigning
	 * IMAGE_PATH does not move them.
	 */
	@SuppressLint("SdCardPath")
	public static String IMAGE_PATH = "qZone";
	@SuppressLint("SdCardPath")
	public static String AUDIO_PATH = "qZone/audio";
	@SuppressLint("SdCardPath")
	public static String VIDEO_PATH = "qZone/video";

	//淘宝店铺id
	public final static String TaoBaoShopId = "YOUR_TAOBAO_SHOP_ID";
	//淘宝店铺
	public final static String SHOP_URL = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=YOUR_TAOBAO_SHOP_ID";

	/**
	 * READ_EXTERNAL_STORAGE first appears in API level 16, which is why this array carries the
	 * JELLY_BEAN requirement.
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public static final String[] PERMISSIONS_EXTERNAL_READ = {Manifest.permission.READ_EXTERNAL_STORAGE};
	public static final String[] PERMISSIONS_EXTERNAL_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * The camera group also asks for write storage. The video group asks for all four of camera,
	 * audio, read and write in a single request.
	 */
	public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};


	public static final String[] PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

	public static final String[] PERMISSIONS_WIFF_LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION};

	public static final String[] PERMISSIONS_RECORD_VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public final static int VIDEO_PERMISSION_CODES = 4120;

	/**
	 * These codes pair by name with the permission arrays above: READ with 1, WRITE with 2, CAMERA
	 * with 3, RECORD_AUDIO with 4 and WIFF_LOCATION with 5.
	 */
	public static final int REQUEST_EXTERNAL_READ = 1;
	public static final int REQUEST_EXTERNAL_WRITE = 2;
	public static final int REQUEST_CAMERA = 3;
	public static final int REQUEST_RECORD_AUDIO = 4;
	public static final int REQUEST_WIFF_LOCATION = 5;

	//管理员用户组id
	public static final List<Integer> MANAGER_GROUP_ID = Arrays.asList(
			24,
			23,
			22,
			14
	);
}
