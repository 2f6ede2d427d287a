package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePopupWindow (not served by any registry), under the short
 * names the callers use: a(start, end) = setRange of years, a(boolean) = setCyclic,
 * a(listener) = setOnTimeSelectListener, a(parent, gravity, x, y, date) = showAtLocation with the
 * date shown first. Wheels for year, month, day, hour and minute; confirming hands the picked
 * date to the listener.
 */
public class d extends PickerPopup {

    /** Which wheels show; ALL = year, month, day, hour and minute. */
    public enum b_2 {
        ALL
    }

    /** OnTimeSelectListener. */
    public interface a_2 {
        void a(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private a_2 listener;

    public d(Context context, b_2 type, boolean cyclic) {
        super(context, cyclic);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        year = addWheel(thisYear - 100, thisYear + 100);
        month = addWheel(1, 12);
        day = addWheel(1, 31);
        hour = addWheel(0, 23);
        minute = addWheel(0, 59);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
    }

    public void a(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        fitDays();
    }

    public void a(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
        hour.setWrapSelectorWheel(cyclic);
        minute.setWrapSelectorWheel(cyclic);
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(View parent, int gravity, int x, int y, Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        fitDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
        showAtLocation(parent, gravity, x, y);
    }

    private void fitDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            listener.a(calendar.getTime());
        }
    }
}
