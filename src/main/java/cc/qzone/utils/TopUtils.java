/*
 * Converts ranking-list keys between the strings "fans", "rank", "like", "view" and "wealth" and
 * TopEnum, and the period keys "day", "week", "month" and "all" and TopSubEnum, in both
 * directions.
 */
package cc.qzone.utils;

import cc.qzone.config.Constants.TopEnum;
import cc.qzone.config.Constants.TopSubEnum;

public class TopUtils {
	/**
	 * The argument must not be null, since equals is called on it; any unmatched string, such as
	 * "likes", falls back to LIKETOP.
	 */
	public static TopEnum changeStringToTopEnum(String v){
		return (v.equals("fans")==true?TopEnum.FANSTOP:
			(v.equals("rank")==true?TopEnum.RANKTOP:
				(v.equals("like")==true?TopEnum.LIKETOP:
					(v.equals("view")==true?TopEnum.VIEWTOP:
						(v.equals("wealth")==true?TopEnum.RICHTOP:TopEnum.LIKETOP)))));
	}
	public static String changeTopEnumToString(TopEnum c){
		return (c==TopEnum.FANSTOP)?"fans":
			((c==TopEnum.RANKTOP)?"rank":
				((c==TopEnum.VIEWTOP)?"view":
					((c==TopEnum.LIKETOP)?"like":
						((c==TopEnum.RICHTOP)?"wealth":"like"))));
	}
	/**
	 * Unmatched strings fall back to TOPSUBDAY, so "year" gives the same result as "day".
	 */
	public static TopSubEnum changeStringToTopSubEnum(String v){
		return (v.equals("day")==true?TopSubEnum.TOPSUBDAY:
			(v.equals("week")==true?TopSubEnum.TOPSUBWEEK:
				(v.equals("month")==true?TopSubEnum.TOPSUBMONTH:
					(v.equals("all")==true?TopSubEnum.TOPSUBTOTAL:TopSubEnum.TOPSUBDAY))));
	}
	public static String changeTopSubEnumToString(TopSubEnum t){
		return (t==TopSubEnum.TOPSUBDAY)?"day":
			(t==TopSubEnum.TOPSUBWEEK)?"week":
				(t==TopSubEnum.TOPSUBMONTH)?"month":
					(t==TopSubEnum.TOPSUBTOTAL)?"all":"day";
	}
}
