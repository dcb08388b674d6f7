/*
 * Converts forum content types between strings and MyBBSEnum; unrecognised input becomes
 * MyBBSThread or "mybbsthread" in both directions.
 */
package cc.qzone.utils;

import cc.qzone.config.Constants.MyBBSEnum;

public class MyBBSTypeUtils {
	/**
	 * 将字符串类型转为myBBSEnum类型
	 * @param type 论坛内容类型
	 * @return 转为枚举类型
	 * ***/
	public static MyBBSEnum changeStringToMyBBSEnum(String type){
		// Example: "mybbsfav" gives MyBBSFav, while a misspelled string gives MyBBSThread rather
		// than null. A null type throws NullPointerException.
		return type.equals("mybbsthread") ? MyBBSEnum.MyBBSThread : type.equals("mybbsreply") ? MyBBSEnum.MyBBSReply :
			type.equals("mybbsfav") ? MyBBSEnum.MyBBSFav : type.equals("mybbsreplyme") ? MyBBSEnum.MyBBSReplyMe : MyBBSEnum.MyBBSThread;
	}
	
	/**
	 * 将MyBBSEnum类型转为字符串
	 * @param type 论坛内容类型
	 * @return 返回字符串
	 * **/
	public static String changeMyBBSEnumToString(MyBBSEnum type){
		return type == MyBBSEnum.MyBBSThread ? "mybbsthread" : type == MyBBSEnum.MyBBSReply ? "mybbsreply" :
			type == MyBBSEnum.MyBBSFav ? "mybbsfav" : type == MyBBSEnum.MyBBSReplyMe ? "mybbsreplyme" : "mybbsthread";
	}
}
