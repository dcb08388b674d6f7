/*
 * Parses and formats date strings with shared SimpleDateFormat patterns, derives day counts and
 * ages from them, and checks expiry. Most inputs must match dSFormat1's yyyy-MM-dd HH:mm:ss form.
 * If parsing fails, the stack trace is printed and a fallback of an empty string, zero or false is
 * returned.
 */
package cc.qzone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static SimpleDateFormat xmlFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    public static SimpleDateFormat dSFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static SimpleDateFormat dSFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat dFormat = new SimpleDateFormat("yyyy/MM/dd");

    public static boolean isExpired(String xmlDate, long millis) {
        try {
            Date date = xmlFormat.parse(xmlDate);
            // The parsed time is moved forward by 28800000 ms (eight hours). It counts as expired
            // once the time left until that moment is at most millis, including any moment already
            // past. An unparseable string gives false.
            return date.getTime() + 28800000L - System.currentTimeMillis() <= millis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getTimeString(SimpleDateFormat dateFormat) {
        return dateFormat.format(new Date());
    }

    public static String getDate(SimpleDateFormat dateFormat, String format) {
        try {
            // Reformats a dSFormat1 string into the given pattern, for example into yyyy/MM/dd
            // with dFormat.
            return dateFormat.format(dSFormat1.parse(format));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDateText(String dSFormat) {
        try {
            Date date = dSFormat1.parse(dSFormat);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months start at 0, hence the +1; the numbers carry no zero padding, such as
            // 5月3日 rather than 05月03日.
            return (calendar.get(Calendar.YEAR)) + "年"
                    + (calendar.get(Calendar.MONTH) + 1) + "月"
                    + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获得从指定日期到现在的天数
     *
     * @param start 开始
     * @return 天数
     */
    public static int getDays(String start) {
        int result = 0;
        try {
            long oldMillisecond = dSFormat1.parse(start).getTime();
            long nowSecond = new Date().getTime();
            // Whole days are counted by truncation: 36 hours elapsed is 129600 seconds, which is 1
            // day. A start time in the future is clamped to 0.
            long interval = (nowSecond - oldMillisecond) / 1000;
            result = (int) (interval / 60 / 60 / 24);
            result = result < 0 ? 0 : result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获得年龄
     *
     * @param param 乱七八糟的时间串
     * @return 年龄
     */
    public static String getAge(String param) {
        String birthday = "";
        // Accepts 1990年5月3日 or 1990-5-3 and normalises both to 1990/5/3 for dFormat. Any other
        // form leaves birthday empty, so parsing fails and "" is returned; param itself must not
        // be null.
        if (param.contains("年")
                && param.contains("月")
                && param.contains("日")) {
            birthday = param.replace("年", "/")
                    .replace("月", "/")
                    .replace("日", "");

        } else if (param.contains("-")) {
            birthday = param.replaceAll("-", "/");
        }
        try {
            Date birthDate = dFormat.parse(birthday);
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthDate);
            int birthYear = birth.get(Calendar.YEAR);
            int birthMouth = birth.get(Calendar.MONTH);
            int birthDay = birth.get(Calendar.DAY_OF_MONTH);
            final Calendar now = Calendar.getInstance();
            int nowYear = now.get(Calendar.YEAR);
            int nowMouth = now.get(Calendar.MONTH);
            int nowDay = now.get(Calendar.DAY_OF_MONTH);
            // The year difference is reduced by one when this year's birthday is still ahead. For
            // example, a difference of 24 with today's month earlier than the birth month, or the
            // same month with an earlier day, gives 23岁.
            int age = nowYear - birthYear;
            // 今年生日未到时减一岁
            if (nowMouth < birthMouth) {
                age--;
            } else if (birthMouth == nowMouth) {
                if (nowDay < birthDay) {
                    age--;
                }
            }
            return String.valueOf(age) + "岁";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
