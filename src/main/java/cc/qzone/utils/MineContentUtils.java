/*
 * Converts between my-content type strings, MineContentEnum values and Chinese labels. Unlike the
 * sibling converters, these return null for unknown input instead of a default value.
 */
package cc.qzone.utils;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.config.Constants.MineContentEnum;

public class MineContentUtils {
	private static final CommonLog log = LogFactory.createLog("MineContentUtils");
	
	/**
	 * 将字符串类型转为mineContentEnum类型
	 * @param type 我的内容类型
	 * @return 转为枚举类型
	 * ***/
	public static MineContentEnum changeStringToMineContent(String type){
		// Only "my_fav" and "my_publish" map to a value; any other string gives null, and a null
		// type throws NullPointerException.
		return type.equals("my_fav") ? MineContentEnum.MineContentFav : type.equals("my_publish") ? MineContentEnum.MineContentPublish : null;
	}
	
	/**
	 * 将mineContent类型转为字符串
	 * @param type 我的内容类型
	 * @return 返回字符串
	 * **/
	public static String changeMineContentToString(MineContentEnum type){
		return type == MineContentEnum.MineContentFav ? "my_fav" : type == MineContentEnum.MineContentPublish ? "my_publish" : null;
	}
	
	/**
	 * 将mineContent类型转为中文字符串
	 * @param type 我的内容类型
	 * @return 返回字符串
	 * **/
	public static String changeMineContentToChinese(MineContentEnum type){
		String ret = null;
		// A null or unrecognised type is logged as an error, and null is returned.
		if (type == MineContentEnum.MineContentFav){
			ret = "我的收藏";
		}else if(type == MineContentEnum.MineContentPublish){
			ret = "我的发布";
		}else{
			log.e("----------------------error----------------------");
		}
		return ret;
	}
}
