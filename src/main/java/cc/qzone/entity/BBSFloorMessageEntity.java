/*
 * A text segment of a floor message, stored with every {pic:digits} marker removed, plus a link
 * flag that callers can set and read.
 */
package cc.qzone.entity;

/**
 * 讯息的图文混合是这里面得内嵌的
 *
 */
public class BBSFloorMessageEntity extends BBSFloorBaseEntity {
	private static final long serialVersionUID = 1L;
	private String mSubMessage = "";
	private boolean mAuthLink = false;
	
	public BBSFloorMessageEntity(String subString ){
		// Only markers with digit ids are stripped, e.g. "a{pic:3}b{pic:x}" becomes "ab{pic:x}"; a
		// null argument throws NullPointerException.
		mSubMessage  = subString.replaceAll("\\{pic:[0-9]*\\}", "");
	}
	
	//获取去掉图片标记后的文字
	public String getSubMessage(){
		return mSubMessage;
	}
	
	public void setAuthLink(boolean isAuth){
		mAuthLink = isAuth;
	}
	
	public boolean authLink(){
		return mAuthLink;
	}
	
	@Override
	public void parseDataByJson(Object jo) {

	}

}
