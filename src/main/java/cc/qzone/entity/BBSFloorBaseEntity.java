/*
 * Base type for every row a forum floor is split into. It holds the floor's raw server JSON,
 * shared thread info, a floor-owner flag and the floor index. Subclasses fill these through
 * setters. The post, thread, user id and message getters read straight from the stored JSON and
 * fall back to an empty string.
 */
package cc.qzone.entity;

import cc.qzone.base.entity.BaseStruct;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据类型
 */
public class BBSFloorBaseEntity extends BaseStruct implements Serializable{

	private static final long serialVersionUID = 1L;
	
	//帖子的共同信息
	private BBSThreadEntity mThreadCommonInfo ;//这个类中有一些属于thread_id下面得共同点,如收藏的次数

	private boolean isLouzhu = false;
	
	public BBSFloorBaseEntity(){
	}
	
	/**************************************************
	 * @category, 线层的一些属性
	 */
	//获取发贴得底楼
	private int mFootIndex = -1;
	//服务器返回来的原始数据
	private JSONObject mFloorJsonObject;
	//设置帖子的共同信息
	public void setThreadCommonInfo(BBSThreadEntity threadInfo){
		mThreadCommonInfo = threadInfo;
	}
	
	public BBSThreadEntity getThreadCommonInfo(){
		return mThreadCommonInfo;
	}
	
	//设置楼层的原始数据
	public void setFloorJsonObject(JSONObject floorJsonObject){
		mFloorJsonObject = floorJsonObject;
	}
	
	//获取楼层的原始数据
	public JSONObject getFloorJsonObject(){
		return mFloorJsonObject;
	}
	
	//获取Post id
	public String getPost_id(){
		// getString throws JSONException on a missing key; it is caught, so the method falls back
		// to "" below, as it does when no JSON is set.
		try {
			if(mFloorJsonObject != null){
				return mFloorJsonObject.getString("post_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	//获取Thread id
	public String getThread_id(){
		try {
			if(mFloorJsonObject != null){
				return mFloorJsonObject.getString("thread_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	//获取User id
	public String getUserId(){
		try {
			if(mFloorJsonObject != null){
				return mFloorJsonObject.getString("user_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	//获取消息内容
	public String getMessage(){
		try {
			if(mFloorJsonObject != null){
				return mFloorJsonObject.getString("message");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 是否楼主
	 * @return
	 */
	public boolean isLouzhu(){
		return isLouzhu;
	}
	
	public void setIsLouzhu(boolean isLouzhu){
		this.isLouzhu = isLouzhu;
	}
	
	/**
	 * @return the mFootIndex
	 */
	public int getFootIndex() {
		return mFootIndex;
	}
	/**
	 * 设置发贴得底楼
	 * @param mFootIndex the mFootIndex to set
	 */
	public void setFootIndex(int mFootIndex) {
		this.mFootIndex = mFootIndex;
	}
	
	@Override
	public void parseDataByJson(Object jo) {
		
	}

}
