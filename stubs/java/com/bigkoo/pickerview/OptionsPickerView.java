// Stand-in for Android-PickerView's OptionsPickerView (3.x Builder form): one wheel of options inside the activity, the chosen index handed over by returnData().
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.dravevel.android.meshingpatrol.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private int selectOption;
        private String title = "";
        private int contentTextSize = 18;
        private int cancelColor = 0xFF057DFF;
        private String label = "";
        private int backgroundColor = 0x60000000;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The layout's view with id R.id.optionspicker, if any, receives the wheel.
         */
        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /**
         * The picker always shows over the activity's content (what false asks for).
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.selectOption = option1;
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /**
         * Every item carries its label here (what false asks for).
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * Only the first label is used: the stand-in has one wheel.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label = label1;
            return this;
        }

        /**
         * Colour of the mask over the activity; 0 is transparent.
         */
        public Builder setBackgroundId(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * Look only; the stand-in's wheel is not shifted.
         */
        public Builder setTextXOffset(int option1, int option2, int option3) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /**
         * Look only; the stand-in's wheel keeps the platform divider.
         */
        public Builder setDividerColor(int color) {
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;
    private final String mLabel;
    private final int mSelectOption;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.backgroundColor, builder.outSideCancelable);
        mListener = builder.listener;
        mLabel = builder.label;
        mSelectOption = builder.selectOption;
        LinearLayout row = buildPanel(builder.context, builder.layoutRes, builder.customListener, R.id.optionspicker,
                builder.title, builder.cancelColor);
        mWheel = newWheel(builder.context, builder.contentTextSize);
        row.addView(mWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Fills the wheel (an item's text is its getPickerViewText() or toString()) and selects the
     * builder's option.
     */
    public void setPicker(List<T> items) {
        int count = Math.max(items.size(), 1);
        String[] texts = new String[count];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = (item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item)) + mLabel;
        }
        setWheel(mWheel, 0, count - 1, texts, Math.max(0, Math.min(mSelectOption, count - 1)));
    }

    @Override
    public void returnData() {
        mListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
    }
}
