/*
 * Builds a bottom-anchored date picker dialog with year, month and day wheels, where the years run
 * from 1945 to the current year and today's date is preselected. The value listeners on the three
 * wheels work together: the day range is recomputed from the chosen year and month, and any date
 * after today is pulled back. The OK button passes the chosen year, 1-based month and day to the
 * caller's listener and then closes the dialog. Callers construct it and then call show().
 */
package cc.qzone.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cc.qzone.R;
import cc.qzone.view.NumberPickerView;

import com.tellelix.view.dialog.BaseDialog;

import java.util.Calendar;

public class TimeDialog {
    /**
     * Assigned only at the end of the constructor, after the click handlers are wired, which is
     * why those handlers and show/dismiss check it for null.
     */
    private BaseDialog dialog;
    private NumberPickerView yearPicker;
    private NumberPickerView monthPicker;
    private NumberPickerView dayPicker;

    public TimeDialog(Context context, final OnNumberPickerListener listener) {
        View view = View.inflate(context, R.layout.dialog_date_picker, null);
        yearPicker = (NumberPickerView) view.findViewById(R.id.yearPicker);
        monthPicker = (NumberPickerView) view.findViewById(R.id.monthPicker);
        dayPicker = (NumberPickerView) view.findViewById(R.id.dayPicker);
        // Read once, so "today" means the moment the dialog was constructed, and every later clamp
        // compares against that date.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so adding 1 gives the 1..12 values the month
        // wheel uses.
        final int month = calendar.get(Calendar.MONTH) + 1;
        int beginYear = 1945;
        int endYear = year;
        // There is one label per year inclusive, so slot 0 holds "1945" and the last slot holds
        // the current year.
        int yearSize = endYear - beginYear + 1;
        String[] arr = new String[yearSize];
        String[] monthArr = new String[12];
        String[] dayArr = new String[31];
        for (int i = beginYear; i <= endYear; i++) {
            arr[i - beginYear] = i + "";
        }
        for (int i = 1; i <= 12; i++) {
            monthArr[i - 1] = i + "";
        }
        for (int i = 1; i <= 31; i++) {
            dayArr[i - 1] = i + "";
        }
        // Labels are set before the numeric ranges; the year and month label counts match their
        // max minus min plus one.
        yearPicker.refreshByNewDisplayedValues(arr);
        monthPicker.refreshByNewDisplayedValues(monthArr);
        dayPicker.refreshByNewDisplayedValues(dayArr);
        yearPicker.setMinValue(beginYear);
        yearPicker.setMaxValue(endYear);
        yearPicker.setValue(year);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setMinValue(1);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        // The day wheel offers only the days of the current month, for example 30 for April or 29
        // for February in a leap year.
        dayPicker.setMaxValue(getMonthDays(year, calendar.get(Calendar.MONTH) + 1));

        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // When the current year and month are selected, a day later than today is scrolled back to
        // today.
        dayPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Despite its name, this holds today's day of the month, not the wheel's value.
                int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                if (yearPicker.getValue() == year && monthPicker.getValue() == month && newVal > selectedDay) {
                    picker.smoothScrollToValue(newVal, selectedDay);
                }

            }
        });
        // In the current year, a month later than the current one is scrolled back. The day range
        // is then refitted to the wheels' month and year, and the day is clamped to today if the
        // current month is showing.
        monthPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                int selectedMonth = month;

                if (yearPicker.getValue() == year && newVal > selectedMonth) {
                    picker.smoothScrollToValue(newVal, selectedMonth);
                }

                int checkedMonth = monthPicker.getValue();
                int checkedYear = yearPicker.getValue();
                // Switching from March (31 days) to April caps the day wheel at 30.
                dayPicker.setMaxValue(getMonthDays(checkedYear, checkedMonth));
                int today = calendar.get(Calendar.DAY_OF_MONTH);
                if (checkedYear == year && checkedMonth == month && dayPicker.getValue() > today) {
                    dayPicker.setValue(today);
                }
            }
        });
        // When the wheel lands on the current year, a later month is forced back to the current
        // month before the day range and the day clamp are recomputed.
        yearPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                int checkedMonth = monthPicker.getValue();
                int checkedYear = yearPicker.getValue();
                if (checkedYear == year && checkedMonth > month) {
                    monthPicker.setValue(month);
                    // The day range below must use the corrected month, not the stale wheel
                    // reading.
                    checkedMonth = month;
                }
                dayPicker.setMaxValue(getMonthDays(checkedYear, checkedMonth));
                int today = calendar.get(Calendar.DAY_OF_MONTH);
                if (checkedYear == year && checkedMonth == month && dayPicker.getValue() > today) {
                    dayPicker.setValue(today);
                }
            }
        });
        // Reports the wheel values as they stand, with the month already 1-based, and then closes
        // the dialog.
        view.findViewById(R.id.tv_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yearPicker != null) {
                    int checkedMonth = monthPicker.getValue();
                    int checkedYear = yearPicker.getValue();
                    int checkedDay = dayPicker.getValue();
                    listener.onSelect(checkedYear, checkedMonth, checkedDay);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new BaseDialog.Builder(context)
                .setGravity(Gravity.BOTTOM)
                .setFillWidth(true)
                .setMargin(0, 0, 0, 0)
                .setContentView(view)
                .create();

    }

    /**
     * Gives the days in a month by the Gregorian leap rule (divisible by 4 but not by 100, or
     * divisible by 400), so (2000, 2) gives 29 and (1900, 2) gives 28. A month of 13 rolls to
     * January of the next year and 0 to December of the previous year. Any other out-of-range
     * month fails the array lookup, is caught, and yields 0.
     */
    private static int getMonthDays(int year, int month) {

        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int day = 0;
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            arr[1] = 29; // 闰年2月29天
        }
        try {
            day = arr[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }
        return day;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The month is 1..12 and the year is between 1945 and the year the dialog was built.
     */
    public interface OnNumberPickerListener {
        void onSelect(int year, int month, int day);
    }

}
