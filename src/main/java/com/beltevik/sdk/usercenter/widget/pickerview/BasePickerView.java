/*
 * The bottom dialog both pickers share: a title bar with cancel and submit over a row of wheel
 * columns (NumberPickers) that the subclass adds. Submit hands over to onSubmit and closes the
 * dialog.
 */
package com.beltevik.sdk.usercenter.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

abstract class BasePickerView {
    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mColumns;
    /**
     * Text size of the columns, in sp.
     */
    private final int mContentSize;

    BasePickerView(PickerBuilder<?> builder, int contentSize) {
        mContext = builder.context;
        mContentSize = contentSize;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(mContext);
        bar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = barButton(builder.cancelText, builder.cancelColor, builder.subCalSize);
        TextView submit = barButton(builder.submitText, builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        bar.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1));
        bar.addView(submit);
        root.addView(bar);

        View divider = new View(mContext);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mColumns = new LinearLayout(mContext);
        mColumns.setGravity(Gravity.CENTER);
        mColumns.setBackgroundColor(builder.bgColor);
        root.addView(mColumns);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setDimAmount(Color.alpha(builder.backgroundId) / 255f);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Called with the submit button when the user confirms.
     */
    abstract void onSubmit(View v);

    public void show() {
        mDialog.show();
    }

    /**
     * Appends a wheel column, followed by its label when there is one.
     */
    NumberPicker addColumn(String label) {
        NumberPicker picker = new NumberPicker(mContext);
        // pick by scrolling only, not by typing
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mContentSize,
                    mContext.getResources().getDisplayMetrics()));
        }
        mColumns.addView(picker);
        if (label != null && label.length() > 0) {
            TextView text = new TextView(mContext);
            text.setText(label);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentSize);
            text.setTextColor(Color.DKGRAY);
            mColumns.addView(text);
        }
        return picker;
    }

    private TextView barButton(String text, int color, int size) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mContext.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
