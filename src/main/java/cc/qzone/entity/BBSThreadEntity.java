/*
 * Turns one JSON object into this thread entity: each recognised key that is present is copied
 * into the inherited data store under the same key, while absent keys leave the store untouched.
 * Five flag keys also set boolean fields when their integer value is above zero, and the banned
 * and close keys choose the click level. The position and from keys are parsed into nested
 * BBSReplyEntity objects before being stored. The booleans and the click level start at false and
 * normal, and parsing only ever raises them, so a second parse into the same object cannot clear a
 * flag set by the first.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;
import cc.qzone.base.utils.MyJSONUtils;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants;

import org.json.JSONObject;

public class BBSThreadEntity extends BaseStruct{

	
    public static final String THREAD_ID="thread_id";
    public static final String TITLE="title";
    public static final String CAT_ID="cat_id";
    public static final String COUNT_VIEW="count_view";
    public static final String COUNT_POST="count_post";
    public static final String COUNT_LIKE="count_like";
    public static final String USER_ID="user_id";
    public static final String USER_NAME="user_name";
    public static final String USER_AVATAR="user_avatar";
    public static final String IS_HOT="is_hot";
    public static final String IS_RECOMMEND="is_recommend";//推荐
    public static final String IS_DIGEST="is_digest";
    public static final String IS_STICK="is_stick";//置顶
    public static final String IS_BANNED="is_banned";//禁止
    public static final String IS_CLOSE="is_close";//关闭
    public static final String LAST_POST_TIME="last_post_time";
    public static final String ADD_TIME="add_time";
    public static final String MESSAGE="message";
    public static final String IMAGE_URL="image_url";
    public static final String COUNT_FAV="count_fav";
    public static final String CAT_NAME="cat_name";
    public static final String GROUP_ICON="group_icon";
    public static final String POSITION="position";
    public static final String FROM="from";// 来自
    
    /**
     * Moves only to banned or close during parsing, and close is applied last, so it wins over
     * banned.
     */
    public Constants.ThreadClickLevelEnum threadClickLevel = Constants.ThreadClickLevelEnum.ThreadClickLevelOfNormal;

    public boolean isHot = false;
    public boolean isDigest = false;
    public boolean isRecommend = false;// 是否推荐
    public boolean isStick = false;// 是否置顶
    public boolean isClose = false;
    
	private static final long serialVersionUID = 1L;
	
	
	@Override
	public void parseDataByJson(Object object) {
		if (object == null) {
			return;
		}
		
		// The cast assumes the caller passes a JSONObject; any other type throws
		// ClassCastException here.
		JSONObject jsonObj = (JSONObject) object;
		MyJSONUtils ju = new MyJSONUtils(jsonObj);
		
		// The raw value is stored as received, while the flag uses its integer form, so a value of
		// "1" both keeps "1" in data and sets isHot.
		if (jsonObj.has(BBSThreadEntity.IS_HOT)) {
			data.put(BBSThreadEntity.IS_HOT, ju.get(IS_HOT));
			if (StringUtils.toInt(ju.get(IS_HOT)) > 0) {
				this.isHot = true;
			}
		}
		if (jsonObj.has(BBSThreadEntity.IS_DIGEST)) {
			data.put(BBSThreadEntity.IS_DIGEST, ju.get(IS_DIGEST));
			if (StringUtils.toInt(ju.get(IS_DIGEST)) > 0) {
				this.isDigest = true;
			}
		}
		if (jsonObj.has(BBSThreadEntity.IS_RECOMMEND)) {
			data.put(BBSThreadEntity.IS_RECOMMEND, ju.get(IS_RECOMMEND));
			if (StringUtils.toInt(ju.get(IS_RECOMMEND)) > 0) {
				this.isRecommend = true;
			}
		}
		if (jsonObj.has(BBSThreadEntity.IS_STICK)) {
			data.put(BBSThreadEntity.IS_STICK, ju.get(IS_STICK));
			if(StringUtils.toInt(ju.get(IS_STICK)) > 0){
				this.isStick = true;
			}
		}
		if (jsonObj.has(BBSThreadEntity.IS_CLOSE)) {
			data.put(BBSThreadEntity.IS_CLOSE, ju.get(IS_CLOSE));
			if (StringUtils.toInt(ju.get(IS_CLOSE)) > 0) {
				this.isClose = true;
			}
		}
		// With is_banned 1 and is_close 1, the level is set to banned here and then replaced by
		// close in the next block.
		if (jsonObj.has(BBSThreadEntity.IS_BANNED)) {
			data.put(BBSThreadEntity.IS_BANNED, ju.get(IS_BANNED));
			if (StringUtils.toInt(ju.get(IS_BANNED)) > 0) {
				this.threadClickLevel = Constants.ThreadClickLevelEnum.ThreadClickLevelOfBanned;
			}
		}
		// Runs after the banned check so a closed thread ends with the close level, whatever
		// is_banned holds.
		if (jsonObj.has(BBSThreadEntity.IS_CLOSE) && StringUtils.toInt(ju.get(IS_CLOSE))>0) {
			this.threadClickLevel = Constants.ThreadClickLevelEnum.ThreadClickLevelOfClose;
		}
		if (jsonObj.has(THREAD_ID)) {
			data.put(THREAD_ID, ju.get(THREAD_ID));
		}
		if (jsonObj.has(TITLE)) {
			data.put(TITLE, ju.get(TITLE));
		}
		if (jsonObj.has(CAT_ID)) {
			data.put(CAT_ID, ju.get(CAT_ID));
		}
		if (jsonObj.has(COUNT_POST)) {
			data.put(COUNT_POST, ju.get(COUNT_POST));
		}
		if (jsonObj.has(USER_ID)) {
			data.put(USER_ID, ju.get(USER_ID));
		}
		if (jsonObj.has(USER_NAME)) {
			data.put(USER_NAME, ju.get(USER_NAME));
		}
		if (jsonObj.has(USER_AVATAR)) {
			data.put(USER_AVATAR, ju.get(USER_AVATAR));
		}
		if (jsonObj.has(LAST_POST_TIME)) {
			data.put(LAST_POST_TIME, ju.get(LAST_POST_TIME));
		}
		if (jsonObj.has(ADD_TIME)) {
			data.put(ADD_TIME, ju.get(ADD_TIME));
		}
		if (jsonObj.has(MESSAGE)) {
			// Unlike the other keys, the message is stored in its toString() form rather than as
			// the raw value.
			data.put(MESSAGE, ju.get(MESSAGE).toString());
		}
		if (jsonObj.has(IMAGE_URL)) {
			data.put(IMAGE_URL, ju.get(IMAGE_URL));
		}
		if (jsonObj.has(COUNT_VIEW)) {
			data.put(COUNT_VIEW, ju.get(COUNT_VIEW));
		}
		if (jsonObj.has(CAT_NAME)) {
			data.put(CAT_NAME, ju.get(CAT_NAME));
		}
		if (jsonObj.has(POSITION)) {
			// The nested value is handed to a fresh BBSReplyEntity, which does its own parsing,
			// and that entity object is stored instead of the raw JSON.
			BBSReplyEntity positionEntity = new BBSReplyEntity();
			positionEntity.parseDataByJson(ju.get(POSITION));
			data.put(POSITION, positionEntity);
		}
		if (jsonObj.has(FROM)) {
			BBSReplyEntity fromEntity = new BBSReplyEntity();
			fromEntity.parseDataByJson(ju.get(FROM));
			data.put(FROM, fromEntity);
		}
		if (jsonObj.has(COUNT_FAV)) {
			data.put(COUNT_FAV, ju.get(COUNT_FAV));
		}
		if (jsonObj.has(COUNT_LIKE)) {
			data.put(COUNT_LIKE, ju.get(COUNT_LIKE));
		}
		if (jsonObj.has(GROUP_ICON)) {
			data.put(GROUP_ICON, ju.get(GROUP_ICON));
		}
	}
	
}
