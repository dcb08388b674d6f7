package cc.qzone.view.calendar;

import java.util.Calendar;

/**
 * A calendar month: year and month (1 to 12).
 */
public class CustomDate {

    public final int year;
    public final int month;

    public CustomDate(int year, int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * The month offset months from this one; -1 is the month before.
     */
    public CustomDate plusMonths(int months) {
        int index = year * 12 + (month - 1) + months;
        return new CustomDate(index / 12, index % 12 + 1);
    }

    public static CustomDate today() {
        Calendar calendar = Calendar.getInstance();
        return new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }
}
