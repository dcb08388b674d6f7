/*
 * Maps user-center section keys such as "system", "forum" and "replytome" to UserCenterEnum
 * constants and back.
 */
package cc.qzone.utils;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.UserCenterEnum;

public class UserCenterUtils {
	private final static CommonLog log=LogFactory.createLog("UserListUtils");
	/**
	 * The argument must not be null; the nine keys are case-sensitive, and anything else,
	 * including "Wall", gives USERCENTERNONSUPPORT rather than null.
	 */
	public static UserCenterEnum changeStringToUserListEnum(String t){
		return (t.equals("system")==true?UserCenterEnum.USERCENTERSYSTEM:
			(t.equals("forum")==true?UserCenterEnum.USERCENTERDISSCUSSSYSTEM:
				(t.equals("visitor")==true?UserCenterEnum.USERCENTERVISITOR:
					(t.equals("fans")==true?UserCenterEnum.USERCENTERFANS:
						(t.equals("comment")==true?UserCenterEnum.USERCENTERCOMMENT:
							(t.equals("wall")==true?UserCenterEnum.USERCENTERWALL:
								(t.equals("privateLetter")==true?UserCenterEnum.USERCENTERPRIVATELETTER:
									(t.equals("wap")==true?UserCenterEnum.USERCENTERWAP:
										(t.equals("replytome")==true?UserCenterEnum.USERCENTERREPLYTOME:UserCenterEnum.USERCENTERNONSUPPORT)))))))));
	}
	/**
	 * Covers eight constants; any other constant, or null, yields null, so callers building
	 * request keys must handle a null result.
	 */
	public static String changeUserCenterEnumToString(UserCenterEnum t){
		return (t==UserCenterEnum.USERCENTERSYSTEM)?"system":
			((t==UserCenterEnum.USERCENTERDISSCUSSSYSTEM)?"forum":
				((t==UserCenterEnum.USERCENTERVISITOR)?"visitor":
					((t==UserCenterEnum.USERCENTERFANS)?"fans":
						((t==UserCenterEnum.USERCENTERCOMMENT)?"comment":
							((t==UserCenterEnum.USERCENTERWALL)?"wall":
								((t==UserCenterEnum.USERCENTERPRIVATELETTER)?"privateLetter":
									((t==UserCenterEnum.USERCENTERWAP)?"wap":null)))))));
	}
}
