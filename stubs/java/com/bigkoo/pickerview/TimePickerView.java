// Stand-in for Android-PickerView's TimePickerView (3.x Builder form): year-to-second wheels inside the activity, the chosen date handed over by returnData().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private int contentSize = 18;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Either end may be null (open).
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The layout's view with id R.id.timepicker, if any, receives the wheels.
         */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        /**
         * Which of year, month, day, hour, minute, second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /**
         * Look only; the stand-in's wheels keep their own spacing.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        /**
         * Look only; the stand-in's wheels are not shifted.
         */
        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /**
         * Every item carries its label here (what false asks for).
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Look only; the stand-in's wheels keep the platform divider.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener mListener;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final String[] mLabels;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    /**
     * Year, month (1-12), day, hour, minute, second; hidden fields keep the values of the date set.
     */
    private final int[] mValues = new int[6];

    private TimePickerView(Builder builder) {
        super(builder.context, 0x60000000, builder.outSideCancelable);
        mListener = builder.listener;
        mStart = builder.startDate;
        mEnd = builder.endDate;
        mLabels = builder.labels;
        LinearLayout row = buildPanel(builder.context, builder.layoutRes, builder.customListener, R.id.timepicker,
                "", 0xFF057DFF);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            final int field = i;
            NumberPicker wheel = newWheel(builder.context, builder.contentSize);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    mValues[field] = newVal;
                    update();
                }
            });
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mWheels[i] = wheel;
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /**
     * Moves the wheels to the date (kept inside the range).
     */
    public void setDate(Calendar date) {
        System.arraycopy(fields(date), 0, mValues, 0, 6);
        update();
    }

    @Override
    public void returnData() {
        for (int i = 0; i < 6; i++) {
            if (mWheels[i] != null) {
                mValues[i] = mWheels[i].getValue();
            }
        }
        update();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
        // The view argument is always null in this stub, while Android-PickerView passes the view
        // that was clicked to confirm the choice.
        mListener.onTimeSelect(calendar.getTime(), null);
    }

    /**
     * Keeps every field inside its bounds (the range's ends apply while the higher fields sit on
     * them) and refreshes the shown wheels.
     */
    private void update() {
        int[] start = mStart == null ? null : fields(mStart);
        int[] end = mEnd == null ? null : fields(mEnd);
        boolean onStart = start != null;
        boolean onEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int min = i == 0 ? 1900 : (i == 1 || i == 2) ? 1 : 0;
            int max = i == 0 ? 2100 : i == 1 ? 12 : i == 2 ? daysInMonth(mValues[0], mValues[1]) : i == 3 ? 23 : 59;
            if (onStart) {
                min = start[i];
            }
            if (onEnd) {
                max = end[i];
            }
            if (max < min) {
                max = min;
            }
            mValues[i] = Math.max(min, Math.min(mValues[i], max));
            onStart = onStart && mValues[i] == start[i];
            onEnd = onEnd && mValues[i] == end[i];
            if (mWheels[i] != null) {
                String[] texts = new String[max - min + 1];
                for (int v = min; v <= max; v++) {
                    texts[v - min] = v + mLabels[i];
                }
                setWheel(mWheels[i], min, max, texts, mValues[i]);
            }
        }
    }

    private static int[] fields(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
