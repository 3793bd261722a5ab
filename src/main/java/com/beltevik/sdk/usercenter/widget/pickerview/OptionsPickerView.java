/*
 * A two-column linked picker in a bottom dialog: the first column lists the items of setPicker's
 * first list, the second the sub-list that belongs to the first column's choice. Submit hands the
 * two indexes to the OnOptionsSelectListener. An item shows its getPickerViewText() when it has
 * one, otherwise its toString().
 */
package com.beltevik.sdk.usercenter.widget.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final Builder mBuilder;
    private final NumberPicker mFirst;
    private final NumberPicker mSecond;
    private List<? extends List<?>> mOptions2;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    private OptionsPickerView(Builder builder) {
        super(builder, builder.contentTextSize);
        mBuilder = builder;
        mFirst = addColumn(null);
        mSecond = addColumn(null);
        mFirst.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(mSecond, mOptions2.get(newVal), 0, mBuilder.cyclic2);
            }
        });
    }

    /**
     * options2Items.get(i) holds the second-column items for options1Items.get(i).
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        mOptions2 = options2Items;
        fill(mFirst, options1Items, mBuilder.option1, mBuilder.cyclic1);
        fill(mSecond, options2Items.get(mFirst.getValue()), mBuilder.option2, mBuilder.cyclic2);
    }

    private static void fill(NumberPicker picker, List<?> items, int selected, boolean cyclic) {
        // a wheel cannot be empty: one blank entry stands for an empty list
        String[] texts = new String[Math.max(1, items.size())];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = textOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(selected, texts.length - 1));
        picker.setWrapSelectorWheel(cyclic);
    }

    private static String textOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }

    @Override
    void onSubmit(View v) {
        mBuilder.listener.onOptionsSelect(mFirst.getValue(), mSecond.getValue(), 0, v);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private int contentTextSize = 18;
        private boolean cyclic1;
        private boolean cyclic2;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Text size of the columns, in sp.
         */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        /**
         * Whether each column wraps around; there is no third column.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            return this;
        }

        /**
         * The items selected at first; there is no third column.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
