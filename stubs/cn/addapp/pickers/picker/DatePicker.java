// Stand-in for AndroidPickers (cn.addapp.pickers), which Maven Central does not serve.
// Written from this app's callers.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog that picks a day between a first and a last day, on the framework DatePicker's
 * spinners. Months go in and out as 1-12; the listener gets the year, a two-digit month and a
 * two-digit day.
 */
public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private Calendar rangeStart;
    private Calendar rangeEnd;
    private Calendar selected;
    private OnYearMonthDayPickListener listener;
    private android.widget.DatePicker picker;

    public DatePicker(Activity activity) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = day(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = day(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = day(year, month, day);
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    protected View makeContentView() {
        picker = new android.widget.DatePicker(activity, null, 0, android.R.style.Widget_DatePicker);
        if (rangeStart != null) {
            picker.setMinDate(rangeStart.getTimeInMillis());
        }
        if (rangeEnd != null) {
            picker.setMaxDate(rangeEnd.getTimeInMillis());
        }
        if (selected != null) {
            picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
        return picker;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(picker.getYear()),
                    String.format(Locale.US, "%02d", picker.getMonth() + 1),
                    String.format(Locale.US, "%02d", picker.getDayOfMonth()));
        }
    }
}
