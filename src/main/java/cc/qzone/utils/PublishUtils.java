/*
 * Maps publish types between strings, PublishEnum values, Chinese labels and input hints;
 * PUBLISHMESSAGE, or "message", is the fallback in every direction.
 */
package cc.qzone.utils;

import cc.qzone.config.Constants.PublishEnum;

public class PublishUtils {
	/**
	 * 将字符串转为PublishEnum类型
	 * @param type 发布内容类型
	 * @return 转为枚举类型
	 * ***/
	public static PublishEnum changeStringToPublishEnum(String type){
		// Any string other than "comment", "reply" or "bbsreply", including "message" itself,
		// gives PUBLISHMESSAGE; a null type throws NullPointerException.
		return type.equals("comment") ? PublishEnum.PUBLISHCOMMENT : type.equals("reply") ? PublishEnum.PUBLISHREPLY : 
			type.equals("bbsreply") ? PublishEnum.PUBLISHBBSREPLY : PublishEnum.PUBLISHMESSAGE;
	}
	
	/**
	 * 将发布类型转为字符串
	 * @param type 发布内容类型
	 * @return 返回字符串
	 * **/
	public static String changePublishEnumToString(PublishEnum type){
		return type == PublishEnum.PUBLISHCOMMENT ? "comment" : type == PublishEnum.PUBLISHREPLY ? "reply" :
			type == PublishEnum.PUBLISHBBSREPLY ? "bbsreply" : "message";
	}
	
	/**
	 * 将发布类型转为中文字符串
	 * @param type 发布内容类型
	 * @return 返回字符串
	 * **/
	public static String changePublishEnumToChinese(PublishEnum type){
		// PUBLISHREPLY and PUBLISHBBSREPLY share one label; only their hint texts below differ.
		return type == PublishEnum.PUBLISHCOMMENT ? "评论" : type == PublishEnum.PUBLISHREPLY ? "回复" :
			type == PublishEnum.PUBLISHBBSREPLY ? "回复" : "留言";
	}
	
	/**
	 * 将发布类型转为中文字符串提示
	 * @param type 发布内容类型
	 * @return 返回字符串
	 * **/
	public static String changePublishEnumToHintChinese(PublishEnum type){
		// Placeholder text for the input field, chosen per type; a null type gets the message
		// hint.
		return type == PublishEnum.PUBLISHCOMMENT ? "请输入评论" : type == PublishEnum.PUBLISHREPLY ? "请输入回复" :
			type == PublishEnum.PUBLISHBBSREPLY ? "请输入回复内容" : "请输入留言";
	}
}
