/*
 * Converts sort types between strings and SortTypeEnum; unknown input becomes SORTTYPEALL or
 * "all".
 */
package cc.qzone.utils;

import cc.qzone.config.Constants.SortTypeEnum;

public class SortTypeUtils {
	/**
	 * 将字符串转为SortTypeEnum
	 * @param type 排序类型
	 * @return 转为枚举类型
	 * ***/
	public static SortTypeEnum changeStringToSortTypeEnum(String type){
		// Both "digest" and "diggest" map to SORTTYPEDIGGEST, but the reverse method always writes
		// "digest". Any unmatched string gives SORTTYPEALL.
		return (type.equals("digest") || type.equals("diggest")) ? SortTypeEnum.SORTTYPEDIGGEST : type.equals("hot") ? SortTypeEnum.SORTTYPEHOT :
			type.equals("new") ? SortTypeEnum.SORTTYPENEW : type.equals("recommend") ? SortTypeEnum.SORTTYPERECOMMEND : SortTypeEnum.SORTTYPEALL;
	}
	
	/**
	 * 将SortTypeEnum转为字符串
	 * @param type 排序类型
	 * @return 返回字符串
	 * **/
	public static String changeSortTypeEnumToString(SortTypeEnum type){
		return type == SortTypeEnum.SORTTYPEDIGGEST ? "digest" : type == SortTypeEnum.SORTTYPEHOT ? "hot" :
			type == SortTypeEnum.SORTTYPENEW ? "new" : type == SortTypeEnum.SORTTYPERECOMMEND ? "recommend" : "all";
	}
}
