/*
 * A date and time picker in a bottom dialog: one wheel for each of year, month, day, hour, minute
 * and second that setType switches on, starting at setDate and kept inside setRangDate. Submit
 * hands the picked moment to the OnTimeSelectListener.
 */
package com.beltevik.sdk.usercenter.widget.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Each wheel that setType switches on is built, in FIELDS order, by addWheel from the shared
 * mSelected. Each scroll goes through select, which may also move the day wheel. Submit clamps
 * mSelected to the range again and passes it to the listener.
 */
public class TimePickerView extends BasePickerView {
    /**
     * Index i of FIELDS pairs with index i of Builder.type and Builder.labels, and the wheels are
     * added in this order, from year to second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder mBuilder;
    /**
     * The moment being picked. Every wheel takes its start value from it, select writes every
     * scroll into it, and onSubmit hands it out.
     */
    private final Calendar mSelected;
    /**
     * The day wheel, or null when days are not shown.
     */
    private NumberPicker mDayPicker;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerView(Builder builder) {
        super(builder, builder.contentSize);
        mBuilder = builder;
        // Cloning keeps the Calendar given to setDate from changing as the wheels turn. It is
        // clamped before any wheel is added because addWheel reads each start value and the
        // month's day count from it.
        mSelected = (Calendar) builder.date.clone();
        clamp(mSelected);
        for (int i = 0; i < FIELDS.length; i++) {
            // type must hold at least six entries, one per FIELDS entry. A field whose wheel is
            // off keeps its value from the start date.
            if (builder.type[i]) {
                addWheel(FIELDS[i], builder.labels[i]);
            }
        }
    }

    private void addWheel(final int field, String label) {
        NumberPicker picker = addColumn(label);
        if (field == Calendar.YEAR) {
            // Only the years of startDate and endDate bound this wheel. A month, day or time
            // inside those years can still lie outside the range, and onSubmit corrects that.
            picker.setMinValue(mBuilder.startDate.get(Calendar.YEAR));
            picker.setMaxValue(mBuilder.endDate.get(Calendar.YEAR));
        } else if (field == Calendar.MONTH) {
            picker.setMinValue(0);
            picker.setMaxValue(11);
            // months count from 0 in Calendar, from 1 on screen
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(value + 1);
                }
            });
        } else if (field == Calendar.DAY_OF_MONTH) {
            picker.setMinValue(1);
            // The day count follows the month already in mSelected. The wheel is kept in
            // mDayPicker so that select can change its maximum when the year or month moves.
            picker.setMaxValue(mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker = picker;
        } else {
            picker.setMinValue(0);
            picker.setMaxValue(field == Calendar.HOUR_OF_DAY ? 23 : 59);
        }
        // For MONTH the Calendar value 0 to 11 is the wheel value itself; the formatter only
        // changes the text shown.
        picker.setValue(mSelected.get(field));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                select(field, newVal);
            }
        });
    }

    /**
     * Sets one field, keeping the day inside the (new) month.
     */
    private void select(int field, int value) {
        // The day is parked at 1 before the new value goes in, so a lenient Calendar cannot roll
        // into the next month. For example, on Jan 31 a month change to 1 gives Jan 1, then Feb 1,
        // then min(31, 28) = Feb 28 in a common year. A change on the day wheel keeps the picked
        // day itself.
        int day = mSelected.get(Calendar.DAY_OF_MONTH);
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        // Changing the year or month can change the day count, so the day wheel's maximum and
        // value are set again after every change.
        if (mDayPicker != null) {
            mDayPicker.setMaxValue(mSelected.getActualMaximum(Calendar.DAY_OF_MONTH));
            mDayPicker.setValue(mSelected.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void clamp(Calendar calendar) {
        // The whole moment, time of day included, is moved to the nearer end of the range when it
        // lies outside.
        if (calendar.before(mBuilder.startDate)) {
            calendar.setTimeInMillis(mBuilder.startDate.getTimeInMillis());
        } else if (calendar.after(mBuilder.endDate)) {
            calendar.setTimeInMillis(mBuilder.endDate.getTimeInMillis());
        }
    }

    @Override
    void onSubmit(View v) {
        // The wheels only bound the year, so the picked moment can still lie before startDate or
        // after endDate. The listener always gets a moment inside the range.
        clamp(mSelected);
        mBuilder.listener.onTimeSelect(mSelected.getTime(), v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        /**
         * Without setDate the picker starts at the moment the builder was made.
         */
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
            startDate = Calendar.getInstance();
            // set(year, month, day) leaves the time of day from getInstance untouched. The default
            // range therefore runs from 1900-01-01 to 2100-12-31, at the clock time when the
            // builder was created.
            startDate.set(1900, Calendar.JANUARY, 1);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Each label sits beside its wheel either way.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Text size of the wheels and labels, in sp.
         */
        public Builder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
