/*
 * Turns one reply floor's JSON into an ordered list of display rows. The list starts with a
 * user-info row, then text and image rows cut from the message at {pic:id} markers. It may then
 * hold the quoted sub-replies with a quote footer, and otherwise ends with a reply button row.
 * Every row is given the floor's raw JSON. parseDataByJson(Object) includes quotes, while the
 * String overload leaves them out. setFloorStr and setIsLouZhu read mListItems, so they act only
 * after parsing.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.EntityFactory;
import cc.qzone.base.entity.ListEntity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子回复
 */
public class BBSFloorEntity extends BBSFloorBaseEntity {
	
	private static final long serialVersionUID = 1L;
	public static final String POST_ID = "post_id";
	//楼层拆分出的子项
	private List<BBSFloorBaseEntity> mListItems;
	
	private static final CommonLog log = LogFactory.createLog("BBSFloorEntity");

	/**************************************************
	 * @category, 线层的一些属性
	 */
	public String getPostId(){
		// Returns null, not "", when the JSON is unset or lacks post_id, unlike the inherited
		// getPost_id.
		if(getFloorJsonObject() != null){
			JSONObject floorJsonObject = getFloorJsonObject();
					try {
						return floorJsonObject.getString(POST_ID);
					} catch (JSONException e) {
						e.printStackTrace();
					}
		}
		return null;
	}
	
	/**
	 * 获取楼层的回复
	 */
	@Override
	public void parseDataByJson(Object jo) {
		if(jo != null){
			JSONObject json = (JSONObject)jo;
			mListItems = splitFloorReplieInfo(json);
			setFloorJsonObject(json);
		}
	}
	
	public void parseDataByJson(String message){
		if(message != null){
			try {
				// A malformed string throws JSONException, which is caught, leaving mListItems and
				// the floor JSON as they were.
				JSONObject json = new JSONObject(message);
				mListItems = splitFloorReplieInfoWithOutQuote(json);
				setFloorJsonObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<BBSFloorBaseEntity> getSubListItems(){
		return mListItems;
	}
	
	/**************************************************
	 * @category, 格式化回复楼层需要得到标准
	 */
	public void setFloorStr(int floorIndex){
		
		// The input is zero-based. After +1, index 0 gives 楼主, index 3 gives 地板 and index 5 gives
		// 6L.
		floorIndex += 1;
		String floorStr = String.format("%sL", floorIndex);
		if(floorIndex == 1){
			floorStr = "楼主";
		}else if(floorIndex == 2){
			floorStr = "沙发";
		}else if(floorIndex == 3){
			floorStr = "板凳";
		}else if(floorIndex == 4){
			floorStr = "地板";
		}
		
		//设置当前楼的位置
		setFootIndex(floorIndex - 1);
		
		// There is nothing to label before parsing, when mListItems is still null.
		if(mListItems == null || mListItems.size() < 1){
			return;
		}
		// Only the first row gets the label, and only when it is the user-info row that both split
		// methods put first.
		BBSFloorBaseEntity listItem = mListItems.get(0);
		if(listItem instanceof BBSFloorUserInfoEntity){
			((BBSFloorUserInfoEntity)listItem).setFloorStr(floorStr);
		}
		
		for(int i = 0 ; i < mListItems.size(); i ++){
			BBSFloorBaseEntity baseEntity = mListItems.get(i);
			baseEntity.setFootIndex(floorIndex - 1);
		}
	}
	
	public List<BBSFloorBaseEntity> splitFloorReplieInfoWithOutQuote(JSONObject json){
		List<BBSFloorBaseEntity> listItem = new ArrayList<BBSFloorBaseEntity>();
		try {
			BBSFloorUserInfoEntity userinfo = new BBSFloorUserInfoEntity();
			userinfo.parseDataByJson(json);
			listItem.add(userinfo);
			
			String message = json.getString("message");
			JSONObject imageJsonObject = null;
			if(json.has("images")){
				imageJsonObject = json.getJSONObject("images");
			}
			listItem.addAll(parseThreadMessage(message, imageJsonObject));

			BBSFloorActionBtnEntity btn = new BBSFloorActionBtnEntity();
			btn.actionBtn = Constants.FloorActionBtnEnum.FloorActionBtnReply;
			listItem.add(btn);
			
			// Each row carries the whole floor JSON, so any row can answer getPost_id, getUserId
			// and the like.
			for(int i = 0; i < listItem.size(); i ++){
				if(listItem.get(i) != null){
					listItem.get(i).setFloorJsonObject(json);
				}
			}
			return listItem;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On a JSONException, such as a missing message key, the rows built so far are returned,
		// possibly just the user row.
		return listItem;
	}
	//将得到的返回值封装成多个List对象
	public List<BBSFloorBaseEntity> splitFloorReplieInfo(JSONObject json){
		List<BBSFloorBaseEntity> listItem = new ArrayList<BBSFloorBaseEntity>();
		try {
			//获取发楼用户的资料
			BBSFloorUserInfoEntity userinfo = new BBSFloorUserInfoEntity();
			userinfo.parseDataByJson(json);
			listItem.add(userinfo);
			
			//获取楼信息的
			String message = json.getString("message");
			JSONObject imageJsonObject = null;
			if(json.has("images")){
				imageJsonObject = json.getJSONObject("images");
			}
			listItem.addAll(parseThreadMessage(message, imageJsonObject));
			
			//获取引用的信息
			if(json.has("sub")){
				ListEntity<BBSFloorQuoteEntity> subBBSFloor = new ListEntity<BBSFloorQuoteEntity>();
				// The sub object is loaded as a paged list; its count and page size feed the quote
				// footer below.
				subBBSFloor.loadPageData(BBSFloorQuoteEntity.class,(JSONObject) json.get("sub"));
				
				if(subBBSFloor.getList().size() > 0){
					BBSFloorQuoteEntity refereneEntity = subBBSFloor.getList().get(0);
					// Only the first quote row gets isFirst set.
					refereneEntity.isFirst = true;
					listItem.addAll(subBBSFloor.getList());
					
					//添加引用的底部
					BBSFloorQuoteBottomEntity quoteBottomEntity = new BBSFloorQuoteBottomEntity();
					quoteBottomEntity.count = subBBSFloor.getCount();
					quoteBottomEntity.page_size = subBBSFloor.getPageSize();
					quoteBottomEntity.setFloorJsonObject(json);
					listItem.add(quoteBottomEntity);
				}else{//没有引用时显示回复按钮
					BBSFloorActionBtnEntity btn = new BBSFloorActionBtnEntity();
					btn.actionBtn = Constants.FloorActionBtnEnum.FloorActionBtnReply;
					listItem.add(btn);
				}
			}else{
				BBSFloorActionBtnEntity btn = new BBSFloorActionBtnEntity();
				btn.actionBtn = Constants.FloorActionBtnEnum.FloorActionBtnReply;
				listItem.add(btn);
			}
			
			for(int i = 0; i < listItem.size(); i ++){
				if(listItem.get(i) != null){
					listItem.get(i).setFloorJsonObject(json);
				}
			}
			return listItem;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return listItem;
	}
	//获取楼层中图片
	private List<BBSFloorBaseEntity> parseThreadMessage(String message, JSONObject imageJson) {
		List<BBSFloorBaseEntity> listItem =  new ArrayList<BBSFloorBaseEntity>();
		if(imageJson != null){
			// A TreeMap keeps image ids in string order, so leftover images are appended in that
			// order, e.g. "10" before "9".
			Map<String, BBSFloorImageEntity> hashImages = new TreeMap<String, BBSFloorImageEntity>();
			if(imageJson != null){
				for (Iterator<?> it = imageJson.keys(); it.hasNext();) {
					try {
						String imageId = it.next().toString();
						JSONObject jsonItem = imageJson.getJSONObject(imageId);
						BBSFloorImageEntity bbsFloorImage = EntityFactory.getInstance().createEntity(BBSFloorImageEntity.class,jsonItem);
						bbsFloorImage.setImageId(imageId);
						hashImages.put(imageId, bbsFloorImage);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			//按{pic:id}标记把文字和图片拆开
			int messageStart = 0;
			// At each position getImageId checks whether a {pic:id} marker starts there. For
			// "ab{pic:7}cd" with image 7, this yields text "ab", then image 7, then text "cd",
			// since messageStart becomes 2+6+1=9.
			for(int i = 0 ; i < message.length(); i++){
				//获取当前位置的imageid
				String lastStr = message.substring(i);
				String imageId = getImageId(lastStr);
				
				if(!imageId.equals("")){
					int messageEnd = i ;
					// Text before a marker is added only when it is non-empty, so adjacent markers
					// produce no blank text rows.
					if(messageEnd > messageStart){
						String subMessage = message.substring(messageStart, messageEnd);
						BBSFloorMessageEntity msgEnttiy = new BBSFloorMessageEntity(subMessage);
						listItem.add(msgEnttiy);
					}
					
					// Removing the placed image means the leftover loop below appends only images
					// the message never referenced.
					if(!imageId.equals("") && hashImages.containsKey(imageId)){
						listItem.add(hashImages.get(imageId));
						if(hashImages.containsKey(imageId))
							hashImages.remove(imageId);
						messageStart = messageEnd + "{pic:}".length() + imageId.length();
					}
				}
			}
			
			//剩余的文字
			if(messageStart < message.length()){
				String subMessage = message.substring(messageStart);
				BBSFloorMessageEntity msgEnttiy = new BBSFloorMessageEntity(subMessage);
				listItem.add(msgEnttiy);
			}
			
			//没用圖片的加在最后面
			Iterator<String> iter0 = hashImages.keySet().iterator();
			while (iter0.hasNext()) {
				String key = iter0.next();
				BBSFloorImageEntity imageInfo = hashImages.get(key);
				listItem.add(imageInfo);
			}
		}else{
			// Without an images object the whole message becomes one text row, and the constructor
			// strips any markers.
			BBSFloorMessageEntity subMessage = new BBSFloorMessageEntity(message);
			listItem.add(subMessage);
		}
		return listItem;
	}

	//从message中获取imageid
	public String getImageId(String message){
		// Returns the text between "{pic:" and the first "}" when the message starts with the
		// marker, else "". For example, "{pic:12}x" gives "12", and "{pic:}" gives "" because
		// start and end are both 5.
		int imageStart = -1;
		int imageEnd = -1;
		if(message.startsWith("{pic:")){
			imageStart = "{pic:".length();
			imageEnd = message.indexOf("}");
		}
	
		if(imageStart > 0 && imageEnd > 0){
			return message.substring(imageStart, imageEnd);
		}
		return "";			
	}
	
	/**
	 * Returns image rows only: first in the order their markers appear, then unreferenced images
	 * in HashMap order. Returns null when imageJson is null.
	 */
	public List<BBSFloorImageEntity> parseImageJson(String message, JSONObject imageJson) {
		List<BBSFloorImageEntity> listItem =  new ArrayList<BBSFloorImageEntity>();
		if(imageJson != null){
			Map<String, BBSFloorImageEntity> hashImages = new HashMap<String, BBSFloorImageEntity>();
			Map<String, Boolean> imageIdInMessage = new HashMap<String, Boolean>();
			if(imageJson != null){
				for (Iterator<?> it = imageJson.keys(); it.hasNext();) {
					try {
						String key = (String) it.next();
						JSONObject value = imageJson.getJSONObject(key);
						BBSFloorImageEntity newObj = new BBSFloorImageEntity();
						newObj.parseDataByJson(value);
						newObj.setImageId(key);
						hashImages.put(key, newObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			//先按message中出现的顺序加入图片
			for(int i = 0 ; i < message.length(); i++){
				//获取当前位置的imageid
				String lastStr = message.substring(i);
				String imageId = getImageId(lastStr);
				// Each occurrence is added, so a marker repeated in the message adds the same
				// image object twice.
				if(!imageId.equals("") && !imageId.equals("") && hashImages.containsKey(imageId) ){
					imageIdInMessage.put(imageId, true);//记录使用过的Iamgeid
					listItem.add(hashImages.get(imageId));
				}
			}		
			//没用圖片的
			Iterator<String> iter0 = hashImages.keySet().iterator();
			while (iter0.hasNext()) {
				String key = iter0.next();
				BBSFloorImageEntity imageInfo = hashImages.get(key);
				if (hashImages.containsKey(key)
						&& !imageIdInMessage.containsKey(key)) {
					listItem.add(imageInfo);
				}
			}
			return listItem;
		}
		
		return null;
	}
	
	/**
	 * Needs parsed mListItems. With more than one row, it flags this floor as the owner's and
	 * replaces a trailing button row with a like/fav row built from threadInfo. If the last row is
	 * already a fav row, repeat calls add nothing.
	 */
	public void setIsLouZhu(BBSThreadEntity threadInfo){
		//只能含有楼主
		if(mListItems.size() > 1){
			setIsLouzhu(true);
			int favIndex = mListItems.size() -1;
			if(!(mListItems.get(favIndex ) instanceof BBSFloorFavEntity)){
				BBSFloorFavEntity favEntity = new BBSFloorFavEntity();
				favEntity.parseDataByJson(threadInfo,this);
				
				//防止重复的添加了底部按钮
				if(mListItems.get(favIndex ) instanceof BBSFloorActionBtnEntity ){
					// Without this removal the floor would end with both a reply button and the
					// fav row.
					mListItems.remove(favIndex);
				}
				mListItems.add(favEntity);
			}
		}
	}
	
}
