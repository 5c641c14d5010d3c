/*
 * The calendar time holds the value the wheels start from. addWheels builds one wheel for each
 * field of the type from it, picked reads the wheels back into a copy, and onConfirm writes that
 * copy into time before reporting it. Until a confirm, scrolling the wheels changes nothing in
 * time, so Cancel leaves the value as it was.
 */
package com.pelratec.common.ui.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date or time on one wheel a field (see Type). Fields the type has no wheel for keep
 * the value of the time given to setTime; minutes and seconds are 0.
 */
public class TimePickerView extends BasePickerView implements NumberPicker.OnValueChangeListener {

    /**
     * The wheels shown, in order.
     */
    public enum Type {
        YEAR_MONTH_DAY(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH),
        MONTH_DAY_HUOR(Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY);

        final int[] fields;

        Type(int... fields) {
            this.fields = fields;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Bounds of the year wheel; other fields take their range from the calendar.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Type type;
    /**
     * Starts at the current time when the view is made; setTime and each confirm replace it.
     */
    private final Calendar time = Calendar.getInstance();
    private Date defaultTime;
    private boolean cyclic;
    private boolean showDefault;
    NumberPicker[] wheels;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        this.type = type;
    }

    public void setTime(Date date) {
        defaultTime = date;
        time.setTime(date);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * When true every show starts from the time given to setTime; when false it starts from the
     * time picked last.
     */
    public void setIsShowdefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        if (showDefault && defaultTime != null) {
            time.setTime(defaultTime);
        }
        super.show();
    }

    @Override
    void addWheels(LinearLayout parent) {
        int[] fields = type.fields;
        wheels = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Months show as 1-12.
            int offset = fields[i] == Calendar.MONTH ? 1 : 0;
            // Day and hour ranges come from time. With time in a 30-day month the day wheel runs 1
            // to 30, and an hour wheel always runs 0 to 23.
            int min = fields[i] == Calendar.YEAR ? MIN_YEAR : time.getActualMinimum(fields[i]) + offset;
            int max = fields[i] == Calendar.YEAR ? MAX_YEAR : time.getActualMaximum(fields[i]) + offset;
            wheels[i] = addWheel(parent, min, max, time.get(fields[i]) + offset, cyclic);
            wheels[i].setOnValueChangedListener(this);
        }
    }

    /**
     * The time on the wheels. The day is set last and kept within the picked month, so 31 with
     * February gives the month's last day.
     */
    private Calendar picked() {
        // A copy, so reading the wheels never changes time until a confirm.
        Calendar picked = (Calendar) time.clone();
        picked.set(Calendar.MINUTE, 0);
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // Day 1 while the year and month are set, so a time on the 31st moved to a 30-day month
        // does not roll over into the month after.
        picked.set(Calendar.DAY_OF_MONTH, 1);
        int day = 1;
        for (int i = 0; i < wheels.length; i++) {
            int field = type.fields[i];
            if (field == Calendar.DAY_OF_MONTH) {
                day = wheels[i].getValue();
            } else {
                picked.set(field, wheels[i].getValue() - (field == Calendar.MONTH ? 1 : 0));
            }
        }
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return picked;
    }

    /**
     * A new year or month changes how many days the day wheel offers.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Runs for every wheel, including the day wheel itself. When the maximum shrinks, a day
        // wheel set beyond it is pulled back to the new last day.
        int maxDay = picked().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < wheels.length; i++) {
            if (type.fields[i] == Calendar.DAY_OF_MONTH) {
                wheels[i].setMaxValue(maxDay);
            }
        }
    }

    @Override
    void onConfirm() {
        // Only here does the picked value reach time, so the next show opens on it unless
        // setIsShowdefault was given true.
        time.setTime(picked().getTime());
        if (listener != null) {
            listener.onTimeSelect(time.getTime());
        }
    }
}
