/*
 * Converts between message-list type strings, MessageListEnum values and Chinese display labels
 * using chained ternaries. In all three methods unmatched input falls back to the system-notice
 * case, so a string-to-enum-to-string round trip holds only for the six recognised strings.
 */
package cc.qzone.utils;

import cc.qzone.config.Constants.MessageListEnum;

public class MessageUtils {
	/**
	 * 将字符串转为MessageListEnum
	 * @param type 消息列表类型
	 * @return 转为枚举类型
	 * */
	public static MessageListEnum changeStringToMessageListEnum(String type){
		// Example: "forum" gives MESSAGELISTDISSCUSSSYSTEM, while "Letter" matches nothing because
		// equals is case-sensitive and gives MESSAGELISTSYSTEM. A null type throws
		// NullPointerException.
		return type.equals("letter") ? MessageListEnum.MESSAGELISTLETTER : type.equals("system") ? MessageListEnum.MESSAGELISTSYSTEM :
			type.equals("comment") ? MessageListEnum.MESSAGELISTCOMMENT : type.equals("message") ? MessageListEnum.MESSAGELISTMESSAGE :
				type.equals("lettermanager") ? MessageListEnum.MESSAGELISTLETTERMANAGER : type.equals("forum") ? MessageListEnum.MESSAGELISTDISSCUSSSYSTEM : MessageListEnum.MESSAGELISTSYSTEM ;
	}
	
	/**
	 * 将MessageListEnum转为字符串
	 * @param type 消息列表类型
	 * @return 返回字符串
	 * */
	public static String changeMessageListEnumToString(MessageListEnum type){
		// Round trip example: "forum" becomes MESSAGELISTDISSCUSSSYSTEM and returns here as
		// "forum". A null or unmatched value yields "system".
		return type == MessageListEnum.MESSAGELISTLETTER ? "letter" : type == MessageListEnum.MESSAGELISTSYSTEM ? "system" :
			type == MessageListEnum.MESSAGELISTCOMMENT ? "comment" : type == MessageListEnum.MESSAGELISTMESSAGE ? "message" :
				type == MessageListEnum.MESSAGELISTLETTERMANAGER ? "lettermanager" : (type == MessageListEnum.MESSAGELISTDISSCUSSSYSTEM ? "forum" : "system");
	}
	
	/**
	 * 将MessageListEnum转为中文字符串
	 * @param type 消息列表类型
	 * @return 返回字符串
	 * **/
	public static String changeMessageListEnumToChinese(MessageListEnum type){
		// A null or unmatched type also yields the system-notice label.
		return type == MessageListEnum.MESSAGELISTLETTER ? "私信" : type == MessageListEnum.MESSAGELISTSYSTEM ? "系统通知" :
			type == MessageListEnum.MESSAGELISTCOMMENT ? "查看评论" : type == MessageListEnum.MESSAGELISTMESSAGE ? "查看留言" :
				type == MessageListEnum.MESSAGELISTLETTERMANAGER ? "私信管理" : (type == MessageListEnum.MESSAGELISTDISSCUSSSYSTEM ? "讨论组通知" : "系统通知");
	}
}
