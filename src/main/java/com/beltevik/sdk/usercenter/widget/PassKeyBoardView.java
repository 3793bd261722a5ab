/*
 * A numeric keypad for the pay-password pages: keys 1-9, 0 and delete in four rows that share the
 * view's height. Each key press appends its digit to the input list (delete drops the last one)
 * and hands the whole list to the listener. The list has no length cap; the page handles that.
 */
package com.beltevik.sdk.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;

import java.util.ArrayList;
import java.util.List;

public class PassKeyBoardView extends LinearLayout implements View.OnClickListener {
    /**
     * Key labels row by row; "" is an empty cell, null the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private final List<Object> mInputs = new ArrayList<>();
    private TextView mDeleteKey;
    private OnClickPasskeyBoardListener mListener;

    public interface OnClickPasskeyBoardListener {
        void onClick(List list);
    }

    public PassKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            LayoutParams cell = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if ("".equals(KEYS[i])) {
                row.addView(new View(context), cell);
                continue;
            }
            // plain text keys, so that no minimum button height outgrows a short keypad
            TextView key = new TextView(context);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.BLACK);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            if (KEYS[i] == null) {
                key.setText(R.string.ucinfra_key_delete);
                mDeleteKey = key;
            } else {
                key.setText(KEYS[i]);
            }
            key.setOnClickListener(this);
            row.addView(key, cell);
        }
    }

    public void setOnClickPasskeyBoardListener(OnClickPasskeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mDeleteKey) {
            if (!mInputs.isEmpty()) {
                mInputs.remove(mInputs.size() - 1);
            }
        } else {
            mInputs.add(((TextView) v).getText().toString());
        }
        mListener.onClick(mInputs);
    }

    /**
     * Empties the input without telling the listener.
     */
    public void clearInputLists() {
        mInputs.clear();
    }

    /**
     * Appends a digit without telling the listener.
     */
    public void AddInput(String digit) {
        mInputs.add(digit);
    }

    public List getList() {
        return mInputs;
    }
}
