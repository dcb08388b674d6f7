/*
 * Maps the user-list kinds "fans", "follow" and "visitor" to UserListEnum, back to those keys, and
 * to Chinese page titles.
 */
package cc.qzone.utils;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.UserListEnum;

public class UserListUtils {
	private final static CommonLog log=LogFactory.createLog("UserListUtils");
	public static UserListEnum changeStringToUserListEnum(String type){
		// Returns null for any other key, so callers must check the result before switching on it.
		return (type.equals("fans")==true?UserListEnum.USERLISTFANS:
			(type.equals("follow")==true?UserListEnum.USERLISTFOLLOW:
				(type.equals("visitor")==true?UserListEnum.USERLISTVISITOR:null)));
	}
	public static String changeUserListEnumToString(UserListEnum type){
		return (type==UserListEnum.USERLISTFANS)?"fans":
			((type==UserListEnum.USERLISTFOLLOW)?"follow":
				((type==UserListEnum.USERLISTVISITOR)?"visitor":null));
	}
	public static String changeChannelEnumToChinese(UserListEnum type){
		String chinese=null;
		if(type==UserListEnum.USERLISTFANS){
			chinese="我的粉丝";
		}else if(type==UserListEnum.USERLISTFOLLOW){
			chinese="我的关注";
		}else if(type==UserListEnum.USERLISTVISITOR){
			chinese="我的访客";
		}else{
			// A null or unlisted constant is logged as an error, and the method returns null
			// rather than a title.
			log.e("----------------------error----------------------");
		}
		return chinese;
	}
}
