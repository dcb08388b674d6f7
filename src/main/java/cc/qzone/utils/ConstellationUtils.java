/*
 * Maps a month and day to a zodiac sign name. A twelve-entry table holds, for each month, the day
 * the sign starting in that month begins; earlier days get the previous month's sign.
 */
package cc.qzone.utils;

import java.util.ArrayList;

/**
 * 星座工具类
 * */
public class ConstellationUtils {
	
	/**
	 * 生日转换星座
	 * @param month 几月
	 * @param day 几号
	 * */
	public static String changeConstellationStr(int month,int day){
		// Returned unchanged when month is outside 1–12 or day outside 1–31, so invalid input
		// yields an empty string instead of an exception.
		String result = "";
		
		if (month < 1 || month > 12 || day <1 || day > 31){
			return result;
		}
		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
		list.add(getArr("20", "水瓶座"));
		list.add(getArr("19", "双鱼座"));
		list.add(getArr("21", "白羊座"));
		list.add(getArr("20", "金牛座"));
		list.add(getArr("21", "双子座"));
		list.add(getArr("22", "巨蟹座"));
		list.add(getArr("23", "狮子座"));
		list.add(getArr("23", "处女座"));
		list.add(getArr("23", "天秤座"));
		list.add(getArr("24", "天蝎座"));
		list.add(getArr("22", "射手座"));
		list.add(getArr("22", "摩羯座"));
		// Example: month 3, day 10 reads index 2 with cutoff 21. Since 10 < 21, the name at index
		// 1 is returned; day 25 keeps index 2's name.
		ArrayList<String> tmp_list = list.get(month - 1);
		int tmp_list_start = Integer.parseInt(tmp_list.get(0));
		String tmp_list_name = tmp_list.get(1);
		if (day < tmp_list_start){
			// A January day before its cutoff wraps to index 11 instead of reaching index -1.
			ArrayList<String> result_list = (month - 2) < 0 ? list.get(11) : list.get(month -2);
			tmp_list_name = result_list.get(1);
		}
		return tmp_list_name;
	}
	private static ArrayList<String> getArr(String first, String second){
		ArrayList<String> list = new ArrayList<String>();
		list.add(first);
		list.add(second);
		return list;
	}
}
