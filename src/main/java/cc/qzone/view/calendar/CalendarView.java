/*
 * Draws one month as a seven-column grid under a row of week-day labels, with the view kept about
 * as tall as it is wide. setDate swaps the month and redraws. onDraw reads today's date fresh on
 * every pass, then gets the first day's column and the month's length from a Calendar set to that
 * month, and places each day by its slot counted from the grid's top-left.
 */
package cc.qzone.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.Calendar;

/**
 * One month's page of the sign-in calendar: a week-day header and the days in a Sunday-first
 * grid, today circled.
 */
public class CalendarView extends View {

    /**
     * Told which month a paging calendar shows after it settles.
     */
    public interface OnCalendarPageChanged {
        void onPageChanged(CustomDate customDate);
    }

    /**
     * Column labels, Sunday first, so index i matches Calendar.DAY_OF_WEEK minus one.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomDate date = CustomDate.today();

    public CalendarView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setDate(CustomDate date) {
        this.date = date;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A header row and up to six week rows of square cells.
        setMeasuredDimension(width, width / 7 * 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float rowHeight = getHeight() / 7f;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * (i + 0.5f), rowHeight * 0.65f, paint);
        }
        // Today is read before the set call below reuses this same Calendar for the shown month;
        // after that call, these fields would give that month's first day instead.
        Calendar calendar = Calendar.getInstance();
        int todayYear = calendar.get(Calendar.YEAR);
        int todayMonth = calendar.get(Calendar.MONTH) + 1;
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(date.year, date.month - 1, 1);
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // For a month starting on a Wednesday, firstColumn is 3: day 1 takes slot 3 (row 0,
            // column 3) and day 31 takes slot 33 (row 4, column 5). The largest possible slot, 36,
            // still fits in the sixth week row.
            int slot = firstColumn + day - 1;
            float x = cell * (slot % 7 + 0.5f);
            float y = rowHeight * (slot / 7 + 1.65f);
            boolean isToday = date.year == todayYear && date.month == todayMonth && day == today;
            if (isToday) {
                paint.setColor(Color.parseColor("#FF6699"));
                canvas.drawCircle(x, y - rowHeight * 0.15f, Math.min(cell, rowHeight) * 0.4f, paint);
            }
            paint.setColor(isToday ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), x, y, paint);
        }
    }
}
