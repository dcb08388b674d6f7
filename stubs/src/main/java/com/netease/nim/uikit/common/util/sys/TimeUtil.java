// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.util.sys.TimeUtil): times as a chat list
// shows them, and durations as clock text.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * Today: "HH:mm"; yesterday: "昨天"; this year: "M月d日"; earlier: "yyyy年M月d日". Unless
     * abbreviated, the time of day follows every form but the first.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Date date = then.getTime();
        String clock = format("HH:mm", date);
        String day;
        if (!then.before(today)) {
            return clock;
        } else if (milliseconds >= today.getTimeInMillis() - 24L * 3600 * 1000) {
            day = "昨天";
        } else if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            day = format("M月d日", date);
        } else {
            day = format("yyyy年M月d日", date);
        }
        return abbreviate ? day : day + " " + clock;
    }

    /** "mm:ss", or "hh:mm:ss" from an hour on; zero or less is "00:00". */
    public static String secToTime(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
