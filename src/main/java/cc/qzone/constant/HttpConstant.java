/*
 * Collects server hosts and relative request paths that the app joins into HTTP URLs; the class
 * has no behaviour of its own. DOMAIN is a fixed literal, while DOMAIN_4 is chosen once, at class
 * initialization, from QZoneApplication.getInstance().getIsDebug(), so getInstance() must return
 * an instance by then or the static initializer throws. Most other fields are paths starting with
 * a slash, placed directly after a host; those ending in '?access-token=' expect the token value
 * appended right after them. ELEMENT_REPLY_LIST must go through String.format first. Paths form
 * two groups: one under /aos2, the other split by module such as /user, /feed and /comment.
 */
package cc.qzone.constant;

import cc.qzone.app.QZoneApplication;

/**
 * Holds only static fields. Every field except DOMAIN_4 is a static final String initialized with
 * a literal, so Java treats it as a compile-time constant: its text is copied into each class that
 * reads it, and reading it does not run this class's static initializer. Editing one of these
 * values therefore takes effect only after the calling classes are recompiled.
 */
public class HttpConstant {

    /**
     * Because this is a constant, reading DOMAIN never evaluates the debug check that sets
     * DOMAIN_4. That check runs only when the class is actually initialized, for example on first
     * access to DOMAIN_4. The flag is read that one time, so a later change to it does not update
     * DOMAIN_4 unless some code assigns the field, which it can because the field is not final.
     * Paths are appended with no separator, so DOMAIN + LOGIN yields this host immediately
     * followed by /user/sso/login.
     */
    public static final String DOMAIN = "http://api.social.example";

    // 调试模式下使用测试服务器
    public static String DOMAIN_4 = QZoneApplication.getInstance().getIsDebug() ? "http://203.0.113.6" : "http://api4.social.example";

    /**
     * A bare path without host or query string; like every entry without an '?access-token='
     * suffix, any parameters a caller adds to the URL must open with '?'.
     */
    public static final String BANNER = "/aos2/index/bannerlist";

    public static final String RECOMMEND_LIST = "/aos2/index/recommentlist";

    /**
     * Sits under /system rather than /aos2 or /notification; the string alone does not say which
     * of the two hosts it pairs with, so that choice is made where the path is used.
     */
    public static final String GET_QZONE_SYS_MSG_LIST = "/system/notification/get-list";//系统通知列表

    public static final String FOLLOW_CONTENT_LIST = "/aos2/index/followcontentlist";

    public static final String HOME_LIST = "/aos2/user/homelist";   //主页列表

    public static final String NAV_LIST = "/aos2/tree/navlist";     //导航列表

    public static final String REGION_LIST = "/aos2/tree/regionlist";

    public static final String TAG_LIST = "/aos2/tree/taglist";

    public static final String MiMiTAG_LIST = "/aos2/tree/mimitaglist";

    public static final String CAT_LIST = "/aos2/tree/catlist";

    public static final String SEARCH = "/aos2/search/list";   //搜索

    /**
     * This and the next four list paths, plus GET_MESSAGE_COUNT, share the /notification/default/
     * prefix and differ only in the last segment, so moving that module means editing all six
     * strings.
     */
    public static final String GET_AT_MESSAGE_LIST = "/notification/default/get-at-list";//获取@我的列表

    public static final String GET_COMMENT_MESSAGE_LIST = "/notification/default/get-comment-list";//获取我的评论列表

    public static final String GET_FANS_MESSAGE_LIST = "/notification/default/get-fans-list";//获取新增粉丝列表

    public static final String GET_GUESTBOOK_MESSAGE_LIST = "/notification/default/get-guestbook-list";//获取留言列表

    public static final String GET_LIKE_MESSAGE_LIST = "/notification/default/get-like-list";//获取赞列表

    public static final String GET_MESSAGE_COUNT = "/notification/default/get-unread-count";//获取最新动态消息数

    public static final String FAV_NAV_LIST = "/aos2/my/favnavlist"; //收藏导航

    /**
     * The /user/sso/ paths form a set parallel to the /aos2/sso/ paths below; for example,
     * CHECK_USER_NAME and CHECK_NAME end in the same segment. Because such pairs differ only in
     * the prefix, picking the wrong constant sends the request to the other path.
     */
    public static final String LOGIN = "/user/sso/login";

    public static final String LOGIN_BY_QQ = "/user/sso/qqlogin";

    /**
     * Same last segment as LOGIN_BY_QQ, differing only in the /aos2 prefix.
     */
    public static final String QQ_LOGIN = "/aos2/sso/qqlogin";

    public static final String CHECK_USER_NAME = "/user/sso/checkusername";//用户名重复检测

    public static final String CHECK_REG_SMS_CODE = "/user/sso/checkregsmscode";//注册短信验证码验证

    public static final String CHECK_RESET_SMS_CODE = "/user/sso/checkresetsmscode";//重置密码短信验证码验证

    public static final String CHECK_NAME = "/aos2/sso/checkusername";  //用户名重复验证

    public static final String CHECK_SMS_CODE = "/aos2/sso/checkregsmscode";    //注册短信验证码验证

    public static final String CHECK_REST_SMS_CODE = "/aos2/sso/checkresetsmscode"; //重置密码,短信验证码验证

    public static final String USER_INFO = "/aos2/user/userinfo";   //用户信息

    public static final String REG_URL = "/user/sso/register"; //注册地址

    /**
     * The path ends with the query key and '=', so the caller appends the token itself, as in host
     * + SEND_BIND_PHONE_SMS_CODE + token. Any further parameter must then start with '&', since
     * the query is already open. A token holding '&', '=' or '+' would need URL encoding first, or
     * it would split into extra parameters.
     */
    public static final String SEND_BIND_PHONE_SMS_CODE = "/user/sso/sendbindsmscode?access-token="; //绑定手机号的验证码发送

    public static final String BIND_PHONE = "/user/sso/bindphone?access-token="; //绑定手机号码

    public static final String CHECK_BIND_SMS_CODE = "/user/sso/checkbindsmscode?access-token="; //验证绑定手机号验证码是否可用

    /**
     * Unlike the bind-phone paths above, this path and SEND_RESET_SMS_CODE carry no token suffix,
     * so nothing needs to be appended after them.
     */
    public static final String SEND_SMS_CODE = "/user/sso/sendregsmscode";    //发送短信命令

    public static final String SEND_RESET_SMS_CODE = "/user/sso/sendresetsmscode";

    public static final String RESET_PASSWORD = "/user/sso/resetpassword";

    /**
     * Of the password paths, only this one ends in '?access-token='; RESET_PASSWORD and RESET_PWD
     * are bare paths.
     */
    public static final String EDIT_PASSWORD = "/user/sso/changepwd?access-token=";

    public static final String RESET_PWD = "/aos2/sso/resetpassword";   //重置密码

    public static final String USER_LIKE = "/aos2/user/userlikemember"; //赞他

    public static final String USER_FOLLOW_LIST = "/aos2/user/followlist";  //关注列表

    public static final String CANCEL_USER_LIKE = "/aos2/user/canceluserlike";  //取消赞

    public static final String USER_FAN_LIST = "/aos2/user/fanslist";   //粉丝

    public static final String USER_POST_LIST = "/aos2/user/forumthreadlist";   //用户的帖子

    public static final String USER_WALL_LIST = "/aos2/user/walllist";  //查看用户的墙纸

    public static final String WALL_TOP = "/aos2/user/updatewalltop";  //设置墙纸为头像

    public static final String USER_VISIT_LIST = "/aos2/user/visitlist";    //看过他的人

    /**
     * The three createorder paths differ only in the payment segment (alipay, qqpay, wxpay). The
     * confirm paths near the end of the class follow the same split under /pay, but with a token
     * suffix.
     */
    public static final String ALIPAY_ORDER = "/aos2/alipay/createorder";    //支付宝充值订单

    public static final String QQ_ORDER = "/aos2/qqpay/createorder";    //手Q充值订单

    public static final String WXPAY_CREATEORDER = "/aos2/wxpay/createorder";

    /**
     * Despite the generic name, the string lies under the wxpay segment rather than under a path
     * shared by all payment types.
     */
    public static final String ORDER_QUERY = "/aos2/wxpay/orderiscomplete";

    public static final String VIP_SHOP_DETAIL = "/aos2/shop/vipdetail";

    /**
     * Takes the token suffix, whereas OPEN_VIP under /aos2/vip/ is a bare path; the two are
     * distinct strings, not aliases.
     */
    public static final String OPEN_VIP_BY_ORDER = "/user/vip/open?access-token=";   //根据订单打开用户的会员身份

    public static final String OPEN_VIP = "/aos2/vip/open"; //开通VIP

    public static final String VIP_DETAIL = "/aos2/vip/detail"; //VIP详情

    public static final String ADD_FOLLOW = "/aos2/my/addfollow";   //关注他

    public static final String DEL_FOLLOW = "/aos2/my/delfollow";   //取消关注他

    public static final String MY_FOLLOW_LIST = "/aos2/my/followlist";  //我的关注

    public static final String MY_VISIT_LIST = "/aos2/my/visitlist";    //我的最近来访

    public static final String MY_FAN_LIST = "/aos2/my/fanslist";   //我的粉丝

    public static final String ADD_BLACK = "/aos2/my/addblack";     //拉黑他

    public static final String BLACK_LIST = "/aos2/my/blacklist";   //黑名单

    public static final String DEL_BLACK = "/aos2/my/delblack";

    public static final String ADD_WALL = "/aos2/my/addwall";   //添加墙纸

    public static final String DEL_WALL = "/aos2/my/delwall";   //删除墙纸

    public static final String WALL_LIST = "/aos2/my/walllist";

    public static final String WALL_DETAIL = "/aos2/my/walldetail";

    public static final String PRIVACY_INFO = "/aos2/my/privacyinfo";

    public static final String SET_PRIVACY = "/aos2/my/setprivacy";

    public static final String SET_AVATAR = "/aos2/my/setavatar";

    public static final String SET_USER_INFO = "/aos2/my/setuserinfo"; //设置用户信息

    public static final String MY_FAV_LIST = "/aos2/my/favlist";

    public static final String PUBLISH_LIST = "/aos2/my/publishlist";

    public static final String DEL_WALLPAPER = "/aos2/my/delwallpaper";

    public static final String UPLOAD_WALLPAPER = "/aos2/my/uploadwallpaper";//上传墙纸

    public static final String SET_WALLPAPER = "/aos2/my/setwallpaper";//设置墙纸

    /**
     * Of the three partner paths, only INVITE_PARTNER ends in '?access-token='. The deal-invite
     * and release paths are bare, so this string adds no token to them.
     */
    public static final String INVITE_PARTNER = "/user/partner/invite?access-token="; //邀请对方成为为伴侣

    public static final String ANSWER_INVITE_PARTNER = "/user/partner/deal-invite"; //处理对方的邀请,可以同意也可以拒绝

    public static final String CANCEL_PARTNER = "/user/partner/release-relation-ship"; //解除伴侣关系

    /**
     * BLACK_USER and CANCEL_BLACK_TO_USER take the token suffix; GET_USER_BLACK_LIST and the
     * /aos2/my/ black-list paths above do not.
     */
    public static final String BLACK_USER = "/user/blacklist/add?access-token="; //拉黑指定的用户

    public static final String CANCEL_BLACK_TO_USER = "/user/blacklist/romove?access-token="; //移除黑名单

    public static final String GET_USER_VISITOR_LIST = "/user/visitor/list"; //获取用户的访客列表

    public static final String GET_USER_BLACK_LIST = "/user/blacklist/index"; //获取当前用户的黑名单列表

    /**
     * The like and cancel pairs for feeds, users, comments and replies all end in
     * '?access-token='. They differ only in the module segment and in add versus cancel.
     */
    public static final String ADD_LIKE_FEED = "/feed/like/add?access-token="; //喜欢动态

    public static final String CANCEL_LIKE_FEED = "/feed/like/cancel?access-token="; //取消喜欢

    public static final String GET_CHANNEL_TOPIC = "/channel/default/index?access-token="; //进入频道的话题模块

    public static final String LIKE_USER = "/user/like/add?access-token="; //喜欢指定的用户

    public static final String CANCEL_LIKE_USR = "/user/like/cancel?access-token="; //取消赞

    /**
     * The fav paths split by kind: changes (add, create, delete, remove) end in '?access-token=',
     * while the reads (feeds, index, info) are bare paths.
     */
    public static final String ADD_FEED_TO_COLLECT_PAGE = "/user/fav/add?access-token="; //把当前的动态放入收藏夹

    public static final String CREATE_COLLECT_PAGE = "/user/fav/create?access-token="; //创建收藏夹

    public static final String DELETE_COLLOECT_PAGE = "/user/fav/delete?access-token="; //删除收藏夹

    public static final String REMOVE_FEED_FROME_COLLECTIONS = "/user/fav/remove?access-token="; //把当前的动态从收藏夹中移除

    public static final String GET_USER_COLLECTION = "/user/fav/feeds"; //获取动态的收藏夹

    public static final String GET_USER_ALL_COLLECT_PAGES = "/user/fav/index"; //获取当前用户收藏夹文件夹列表

    public static final String GET_COLLECT_PAGES_DETAIL = "/user/fav/info"; //获取指定的子收藏夹信息

    /**
     * Within /comment/default/, create and delete take the token suffix and the info and list
     * reads do not; /reply/default/ below follows the same split.
     */
    public static final String COMMENT_FEED = "/comment/default/create?access-token="; //发布新的动态评论

    public static final String FEED_COMMENT_DETAIL = "/comment/default/info";  //获取动态评论详情

    public static final String GET_FEED_COMMENT_LIST = "/comment/default/list"; //获取动态评论列表

    public static final String DELETE_FEED_COMMENT = "/comment/default/delete?access-token="; //删除动态评论

    public static final String LIKE_FEED_COMMENT = "/comment/like/add?access-token="; //赞动态评论

    public static final String CANCEL_LIKE_FEED_COMMENT = "/comment/like/cancel?access-token="; //取消赞动态评论

    public static final String GET_FEED_COMMENT_REPLY = "/reply/default/list"; //获取动态评论者的回复列表

    public static final String DELETE_FEED_COMMENT_REPLY = "/reply/default/delete?access-token="; //删除动态评论的回复

    public static final String REPLY_FEED_COMMENT = "/reply/default/create?access-token="; //回复动态评论者的内容

    public static final String LIKE_FEED_COMMENT_REPLY = "/reply/like/add?access-token="; //赞评论的回复

    public static final String CANCEL_LIKE_COMMENT_REPLY = "/reply/like/cancel?access-token="; //取消赞评论的回复

    /**
     * Of the guestbook paths, the create, top, batch-delete and top-cancel paths take the token
     * suffix; only the list read is bare.
     */
    public static final String CREATE_GUEST_BOOK = "/guestbook/default/create?access-token="; //新建留言

    public static final String TOP_GUEST_BOOK = "/guestbook/default/top?access-token="; //留言置顶

    public static final String DELETE_GUEST_BOOK = "/guestbook/default/batch-delete?access-token="; //从列表中删除

    public static final String CNACEL_TOP_GUEST_BOOK = "/guestbook/default/top-cancel?access-token=";

    public static final String GET_GUEST_BOOK_LIST = "/guestbook/default/list"; //获取留言列表

    /**
     * Identical text to DELETE_FEED_COMMENT_REPLY, so both names reach one path; editing one
     * constant does not change its twin.
     */
    public static final String DELETE_GUEST_BOOK_REPLY = "/reply/default/delete?access-token="; //删除留言的回复

    /**
     * Likewise identical to REPLY_FEED_COMMENT.
     */
    public static final String REPLY_GUEST_BOOK = "/reply/default/create?access-token="; //回复留言

    public static final String REPORT = "/user/report/add?access-token="; //举报请求的地址

    public static final String NOTICE_LIST = "/aos2/notice/list"; //消息列表

    public static final String INDEX_MSG = "/aos2/notice/index"; //消息列表

    public static final String SHARE_CALLBACK = "/share/callback"; //分享回调

    /**
     * A long path with the token suffix; any further parameters go after the token and must begin
     * with '&'.
     */
    public static final String EDIT_USER_NOTE_NAME = "/user/follow/update-followed-user-note-name?access-token="; //修改我的关注的好友备注名称

    public static final String ADD_MINI_VOTE = "/aos2/mimi/addvote";    //点赞话题

    public static final String CANCEL_MINI_VOTE = "/mimi/cancelvote";   //取消点赞话题

    public static final String SECRET_DETAIL = "/aos2/mimi/detail"; //秘密详情

    /**
     * The setting read is bare and the update takes the token suffix, the same read/write split
     * seen in the fav and comment paths.
     */
    public static final String GET_USER_SETTING_INFO = "/user/setting/info"; //获取用户设置属性信息

    public static final String SET_USER_SETTING = "/user/setting/update?access-token="; //设置用户的属性信息

    public static final String REFRESH_IM_INFO = "/im/default/refreshtoken"; //重新拿IM信息

    public static final String FEEDBACK_PUBLISH = "/aos2/feedback/publish";

    public static final String FEEDBACK_REPLY_LIST = "/aos2/feedback/replylist";

    public static final String FEEDBACK_LIST = "/aos2/feedback/list";

    /**
     * Message paths come in two sets: /aos2/message/ (delete, send, sessiondetail, deletesession,
     * sessionlist) and /user/message/ (delsession, sessionlist). GET_MSG_SESSIONS and SESSION_LIST
     * end alike but are different strings.
     */
    public static final String DEL_MSG = "/aos2/message/delete";//删除消息

    public static final String DELETE_MSG_SESSIONS = "/user/message/delsession"; //删除消息窗口

    public static final String SEND_MSG = "/aos2/message/send";

    public static final String GET_MSG_SESSIONS = "/user/message/sessionlist";//会话列表

    public static final String SESSION_DETAIL = "/aos2/message/sessiondetail";  //会话详情

    public static final String DEL_SESSION = "/aos2/message/deletesession";

    public static final String MESSAGE_READ = "/aos2/notice/markread";  //消息已读

    public static final String SESSION_LIST = "/aos2/message/sessionlist";  //会话列表

    public static final String REPORT_SEND = "/aos2/report/send";   //发送举报消息

    /**
     * Every /feed/default/get- path in this class is bare, so none of them carries the token in
     * the URL string itself.
     */
    public static final String GET_TOPIC_FEED = "/feed/default/get-new-feed-by-topic";

    public static final String GET_RECOMMEND_USER = "/user/default/get-public-recommend-user";  //获取系统推荐的几个uid

    public static final String GET_FOLLOW_USER = "/user/default/get-recommend-user";

    public static final String GET_RECOMMENF_FEED = "/feed/default/get-public-recommend-feed";

    public static final String GET_NAV_LIST = "/channel/default/get-nav";

    public static final String GET_CHANNEL_FEED = "/feed/default/get-recommend-feed-by-channel";

    /**
     * Unlike the neighbouring /user/default/ recommend paths, the profile read and the profile
     * update both end in '?access-token='.
     */
    public static final String GET_USER_INFO = "/user/default/profile?access-token=";    //获取指定的user信息

    public static final String UPDATE_USER_INFO = "/user/default/update-profile?access-token="; //更新用户的个人信息

    public static final String GET_HAVE_FOLLOW_FEED = "/feed/default/get-feed-by-user-followed-feed-tag"; //获取用户关注频道更新后的动态信息

    public static final String GET_NO_FOLLOW_FEED = "/feed/default/get-recommend-feed-when-no-follow-feed-tag";

    public static final String GET_HAVE_FOLLOW_USER_FEED = "/feed/default/get-feed-by-followed-user";

    public static final String GET_NO_FOLLOW_USER_FEED = "/feed/default/get-recommend-feed-when-no-follow-user";

    /**
     * A read that still opens the query with the token, so any other parameter must be appended
     * after the token with '&'.
     */
    public static final String GET_CHANNEL_LIST = "/feed_tag/default/get-feed-tag-by-channel?access-token=";

    /**
     * Follow and unfollow for users and for feed tags all take the token suffix; the
     * /user/follow/list and /user/fans/list reads below are bare.
     */
    public static final String FOLLOW_USER = "/user/follow/add?access-token=";

    public static final String UN_FOLOLOW_USER = "/user/follow/remove?access-token="; //取消关注用户

    public static final String UN_FOLLOW_FEED_TAG = "/feed_tag/default/unfollow?access-token=";

    public static final String FEED_TAG_INDEX = "/feed_tag/default/index";

    public static final String FOLLOW_FEED_TAG = "/feed_tag/default/follow?access-token=";

    public static final String GET_GROUP_FEED_TAG_ITEM = "/feed_tag/default/get-feed-tag-by-group-id";

    /**
     * Among the /feed_tag/default/get- paths, only this one, the next one and GET_CHANNEL_LIST
     * carry the token suffix; the others, such as get-top-feed-tag, are bare.
     */
    public static final String GET_FEED_TAG_INFO = "/feed_tag/default/get-feed-tag-info?access-token=";

    public static final String GET_FEED_TAG_BY_TOPIC_ID = "/feed_tag/default/get-feed-tag-by-topic-id?access-token=";

    public static final String GET_TOP_FEED_TAG = "/feed_tag/default/get-top-feed-tag";

    public static final String RECOMMEND_FOLLOW_FEED_TAG = "/feed_tag/default/get-recommend-follow-feed-tag";

    public static final String GET_TAG_FEED_NEW = "/feed/default/get-new-feed-by-feed-tag";

    public static final String GET_TAG_FEED_RECOMMEND = "/feed/default/get-recommend-feed-by-feed-tag";

    public static final String GET_FOLLOW_USER_LIST = "/user/follow/list";

    public static final String GET_USER_FANS_LIST = "/user/fans/list";

    public static final String GET_USER_FEED_BY_TIME = "/feed/default/get-feed-by-user"; //获取用户所有的动态

    public static final String GET_USER_FOLLOW_FEED_TAG = "/feed_tag/default/get-feed-tag-by-user-followed"; //获取用户关注的话题

    /**
     * CITY_LIST under /aos2/tree/ and the /region/ city and province lists are separate paths,
     * with different prefixes and segment styles.
     */
    public static final String CITY_LIST = "/aos2/tree/citylist";

    public static final String GET_CITY_LIST = "/region/city-list";

    public static final String GET_PROVINCE_LIST = "/region/province-list";

    public static final String GET_FOUNDER_FEED_TAG = "/feed_tag/default/get-feed-tag-by-founder";

    /**
     * The /search/default/ paths are all bare and differ only in the final segment (index,
     * feedtag, user, feed, all).
     */
    public static final String GET_HOT_SEARCH_KEYWORD = "/search/default/index"; //获取热门搜索词信息

    public static final String GET_FEED_TAG_SEARCH_INFO = "/search/default/feedtag";//搜索话题

    public static final String GET_USER_SEARCH_INFO = "/search/default/user"; //获取用户搜索结果

    public static final String GET_FEED_SEARCH_INFO = "/search/default/feed"; //获取动态搜索结果

    public static final String GET_ALL_SEARCH_INFO = "/search/default/all"; //获取综合热索索引结果

    public static final String GET_RELATE_SEARCH_KEYWORD = ""; //查询相关话题

    public static final String SPECIAL_LIST = "/aos2/special/list";  //取得专题列表

    public static final String SPECIAL_VOTE = "/aos2/special/addvote";  //专题投票

    public static final String SPECIAL_DETAIL = "/aos2/special/detail"; //取得专题详情

    /**
     * A java.util.Formatter pattern rather than a finished path: String.format(ELEMENT_REPLY_LIST,
     * "sign") gives /aos2/sign/replylist. Concatenating it to a host without formatting leaves the
     * literal %1$s in the URL. Each %1$s takes only the first argument, and any extra arguments
     * are ignored.
     */
    public static final String ELEMENT_REPLY_LIST = "/aos2/%1$s/replylist";   //取得回复列表,参数为栏目名

    /**
     * Image publishing uses /feed/publish/ with the token suffix, the same form as the audio,
     * video, quote-url and parse-link paths further down.
     */
    public static final String PUBLISH_IMAGE_FEED = "/feed/publish/image?access-token="; //发布图片动态

    /**
     * The /aos2/forum/ thread paths here are bare. POST_ADD_VOTE and POST_ADD_FAV near the end of
     * the class are bare as well, and they complete the vote and favourite pairs with
     * POST_CANCEL_VOTE and POST_CANCEL_FAV.
     */
    public static final String POST_UPLOAD = "/aos2/forum/upload";  //上传无题帖图片

    public static final String POST_CAT_LIST = "/aos2/forum/catlist";   //取得无题帖栏目列表

    public static final String POST_PUBLISH = "/aos2/forum/threadpost"; //发表帖子

    public static final String THREAD_LIST = "/aos2/forum/threadlist";    //取得无题帖列表

    public static final String THREAD_DETAIL = "/aos2/forum/threaddetail";    //无题帖详情

    public static final String REPLY_LIST = "/aos2/forum/replylist";   //取得回复列表

    public static final String REPLY_POST = "/aos2/forum/replypost";   //发表回复

    public static final String POST_CANCEL_VOTE = "/aos2/forum/cancelvote"; //取消点赞

    public static final String POST_DEL = "/aos2/forum/deleteinfo"; //删除帖子

    /**
     * The name, pic, sign, show, avatar, group and skins families below share one action set:
     * uploadthread, publish, list, detail, addthread, addvote, cancelvote and deleteinfo. Pic,
     * show, avatar and skins also have upload. Within a family the paths differ only in the module
     * segment, so a new family can copy this shape.
     */
    public static final String NAME_UPLOAD_THREAD = "/aos2/name/uploadthread";  //上传网名 (内部请求)

    public static final String NET_PUBLISH = "/aos2/name/publish";  //发表网名

    public static final String POST_CANCEL_FAV = "/aos2/forum/cancelfav";   //取消收藏

    public static final String NET_NAME_LIST = "/aos2/name/list";   //取得网名列表

    public static final String NET_DETAIL = "/aos2/name/detail";    //网名详情

    public static final String NET_ADDTHREAD = "/aos2/name/addthread";  //添加网名 (内部请求)

    public static final String NET_ADDVOTE = "/aos2/name/addvote";  //点赞网名

    public static final String NET_CANELVOTE = "/aos2/name/cancelvote"; //取消赞

    public static final String NAME_DEL = "/aos2/name/deleteinfo";  //删除网名（内部）

    public static final String PIC_UPLOAD_THREAD = "/aos2/pic/uploadthread";  //上传个性图片 (内部请求)

    public static final String PIC_PUBLISH = "/aos2/pic/publish";   //发表个性图片

    public static final String PIC_LIST = "/aos2/pic/list"; //取得个性图片列表

    public static final String PIC_DETAIL = "/aos2/pic/detail"; //个性图片详情

    public static final String PIC_ADDTHREAD = "/aos2/pic/addthread";  //添加个性图片 (内部请求)

    public static final String PIC_ADDVOTE = "/aos2/pic/addvote";   //点赞个性图片

    public static final String PIC_CANELVOTE = "/aos2/pic/cancelvote";  //取消喜欢

    public static final String PIC_DEL = "/aos2/pic/deleteinfo";    //删除个性图片(内部)

    public static final String PIC_UPLOAD = "/aos2/pic/upload"; //上传个性图片

    public static final String SIGN_UPLOAD_THREAD = "/aos2/sign/uploadthread";  //上传个性签名(内部)

    public static final String SIGN_PUBLISH = "/aos2/sign/publish"; //个性签名发表

    public static final String SIGN_LIST = "/aos2/sign/list";   //个性签名列表

    public static final String SIGN_DETAIL = "/aos2/sign/detail";   //个性签名详情

    public static final String SIGN_ADDTHREAD = "/aos2/sign/addthread"; //添加个性签名(内部)

    public static final String SIGN_ADDVOTE = "/aos2/sign/addvote"; //点赞个性签名

    public static final String SIGN_CANELVOTE = "/aos2/sign/cancelvote";    //取消点赞个性签名

    public static final String SIGN_DEL = "/aos2/sign/deleteinfo";  //删除个性签名(内部)

    /**
     * The mimi module has only part of that action set: publish, list, addthread and deleteinfo,
     * plus addvote and detail earlier in the class. USER_SECRET_LIST lives under /aos2/my/
     * instead.
     */
    public static final String MINI_PUBLISH = "/aos2/mimi/publish"; //悄悄话发表

    public static final String MIMI_LIST = "/aos2/mimi/list";   //悄悄话列表

    public static final String USER_SECRET_LIST = "/aos2/my/mimilist";  //用户发表的秘密

    public static final String MIMI_ADDTHREAD = "/aos2/mimi/addthread"; //添加悄悄话

    public static final String MIMI_DEL = "/aos2/mimi/deleteinfo"; //删除悄悄话

    public static final String SHOW_UPLOAD_THREAD = "/aos2/show/uploadthread";  //上传真我风采(内部)

    public static final String SELF_PUBLISH = "/aos2/show/publish"; //真我风采

    public static final String SELF_LIST = "/aos2/show/list";   //真我风采列表

    public static final String SELF_DETAIL = "/aos2/show/detail";   //真我风采详情

    public static final String SELF_CANELVOTE = "/aos2/show/cancelvote";    //取消点赞

    public static final String SELF_ADDVOTE = "/aos2/show/addvote"; //真我风采点赞

    public static final String SELF_ADDTHREAD = "/aos2/show/addthread"; //添加真我风采(内部)

    public static final String SHOW_DEL = "/aos2/show/deleteinfo";  //删除真我风采(内部)

    public static final String SELFIE_UPLOAD = "/aos2/show/upload"; //上传真我风采图片

    public static final String AVATART_UPLOAD_THREAD = "/aos2/avatar/uploadthread"; //上传手机头像（内部）

    public static final String AVATARPUBLISH = "/aos2/avatar/publish";  //手机头像发布

    public static final String AVATAR_LIST = "/aos2/avatar/list";   //手机头像列表

    public static final String AVATAR_DETAIL = "/aos2/avatar/detail";   //手机头像详情

    public static final String AVATAR_ADDTHREAD = "/aos2/avatar/addthread"; //添加手机头像（内部）

    public static final String AVATAR_ADDVOTE = "/aos2/avatar/addvote"; //手机头像点赞

    public static final String AVATAR_CANELVOTE = "/aos2/avatar/cancelvote";    //手机头像取消点赞

    public static final String AVATAR_DEL = "/aos2/avatar/deleteinfo";  //删除手机头像（内部）

    public static final String AVATAR_UPLOAD = "/aos2/avatar/upload";   //上传手机头像

    public static final String GROUP_UPLOAD_THREAD = "/aos2/group/uploadthread";    //上传情侣（内部）

    public static final String GROUP_PUBLISH = "/aos2/group/publish";   //发表情侣

    public static final String GROUP_LIST = "/aos2/group/list"; //情侣列表

    public static final String GROUP_DETAIL = "/aos2/group/detail"; //情侣详情

    public static final String GROUP_ADDTHREAD = "/aos2/group/addthread";   //添加情侣（内部）

    public static final String GROUP_ADDVOTE = "/aos2/group/addvote";   //情侣点赞

    public static final String GROUP_CANELVOTE = "/aos2/group/cancelvote";  //情侣取消点赞

    public static final String GROUP_DEL = "/aos2/group/deleteinfo";    //删除情侣（内部）

    /**
     * The constant names here use SKIN or SKINS, but every path uses the plural skins segment.
     */
    public static final String SKIN_UPLOAD_THREAD = "/aos2/skins/uploadthread";     //上传手机皮肤（内部）

    public static final String SKINS_PUBLISH = "/aos2/skins/publish";   //发表手机皮肤

    public static final String SKINS_LIST = "/aos2/skins/list";     //手机皮肤列表

    public static final String SKINS_DETAIL = "/aos2/skins/detail";     //手机皮肤详情

    public static final String SKINS_ADDTHREAD = "/aos2/skins/addthread";   //添加手机皮肤（内部）

    public static final String SKINS_ADDVOTE = "/aos2/skins/addvote";   //手机皮肤点赞

    public static final String SKINS_CANELVOTE = "/aos2/skins/cancelvote";   //手机皮肤取消点赞

    public static final String SKIN_DEL = "/aos2/skins/deleteinfo";     //删除手机皮肤（内部）

    public static final String SKIN_UPLOAD = "/aos2/skins/upload";      //上传手机皮肤图片

    /**
     * Sits at /sts/token, outside every module prefix used elsewhere in the class.
     */
    public static final String GET_ALI_OSS = "/sts/token";     //图片上传信息

    public static final String PUBLISh_AUDIO_FEED = "/feed/publish/audio?access-token=";

    public static final String PUBLISH_VIDEO_FEED = "/feed/publish/video?access-token=";

    public static final String PUBLISH_LINKE_FEED = "/feed/publish/quote-url?access-token=";

    public static final String POST_PARSE_LINK = "/feed/publish/parse-link?access-token=";

    public static final String TOP_LIST = "/aos2/top/list";  //排行榜

    public static final String WEALTH = "/aos2/top/wealth";  //财富榜

    public static final String DAREN_LIST = "/aos2/top/daren";  //达人榜

    /**
     * Creating a custom tag takes the token suffix, while GET_FEED_DETAIL_INFO and
     * DELETE_USER_FEED below are bare paths.
     */
    public static final String POST_ADD_FEED_TAG = "/feed_tag/default/create?access-token="; //新建自定义话题

    public static final String GET_FEED_DETAIL_INFO = "/feed/default/get-feed-info"; //获取动态详情

    public static final String DELETE_USER_FEED = "/feed/default/delete-feed"; //删除动态

    /**
     * The config read and GET_CREDIT_RULE share the /init/ prefix, and both are bare.
     */
    public static final String GET_CONFIG_DATA = "/init/config";  //获取应用配置信息

    /**
     * Written 'final static' instead of 'static final'; modifier order does not matter, so this is
     * a compile-time constant like the rest.
     */
    public final static String GET_USER_FEED_BY_ATTEND_FEED_TAG = "/feed/default/get-feed-by-user-attend-feed-tag"; // 返回用户关注频道更新后的动态信息

    public final static String GET_USER_ATTEND_FEEDTAG = "/feed_tag/default/get-feed-tag-by-user-attend";//返加用户关注话题列表信息

    public static final String GET_CREDIT_RULE = "/init/credit-rule"; //获取配置的积分信息

    public static final String GET_BANNER = "/system/banner/get-list"; //获取用户轮播信息

    public static final String POST_ADD_VOTE = "/aos2/forum/addvote"; //点赞

    public static final String POST_ADD_FAV = "/aos2/forum/addfav";  //添加收藏

    /**
     * The VIP read is bare, while the three /pay/.../confirm paths below take the token suffix and
     * differ only in the provider segment.
     */
    public static final String GET_USER_VIP_DETAIL = "/user/vip/detail"; //获取用户的VIP信息

    public static final String GET_VIP_SHOP_INFO = "/shop/goods/vipattrlist"; //返回VIP商品信息

    public static final String GET_ALIPAY_ORDER_INFO = "/pay/alipay/confirm?access-token=";

    public static final String GET_WECHAT_ORDER_INFO = "/pay/wxpay/confirm?access-token=";

    public static final String GET_QQ_ORDER_INFO = "/pay/qqpay/confirm?access-token=";

    /**
     * A bare path outside /aos2, like POST_REGISTER_ID under /push/default/.
     */
    public static final String SITE_PRIVACY = "/site/privacy"; //隐私政策

    /**
     * No field here depends on another field's value, so new paths can be added in any position
     * without changing initialization.
     */
    public static final String POST_REGISTER_ID = "/push/default/reg"; //注册推送ID

}
