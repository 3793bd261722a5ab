/*
 * The settings both picker builders share: button texts and colours, the title bar and body
 * colours, the dim behind the dialog and whether a tap outside closes it. B is the builder's own
 * type, so that the setters chain.
 */
package com.beltevik.sdk.usercenter.widget.pickerview;

import android.content.Context;
import android.graphics.Color;

abstract class PickerBuilder<B extends PickerBuilder<B>> {
    final Context context;
    String submitText;
    String cancelText;
    int backgroundId = 0x90000000;
    int dividerColor = 0xFFE4E4E4;
    int subCalSize = 15;
    int submitColor = 0xFF666666;
    int cancelColor = 0xFF666666;
    int titleBgColor = 0xFFF5F7F9;
    int bgColor = Color.WHITE;
    boolean outSideCancelable = true;

    PickerBuilder(Context context) {
        this.context = context;
        submitText = context.getString(android.R.string.ok);
        cancelText = context.getString(android.R.string.cancel);
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    /**
     * The colour behind the dialog; only its alpha is used, as the dim amount.
     */
    public B setBackgroundId(int color) {
        backgroundId = color;
        return self();
    }

    public B setSubmitText(String text) {
        submitText = text;
        return self();
    }

    public B setCancelText(String text) {
        cancelText = text;
        return self();
    }

    /**
     * The line under the title bar.
     */
    public B setDividerColor(int color) {
        dividerColor = color;
        return self();
    }

    /**
     * Text size of the title bar buttons, in sp.
     */
    public B setSubCalSize(int size) {
        subCalSize = size;
        return self();
    }

    public B setSubmitColor(int color) {
        submitColor = color;
        return self();
    }

    public B setCancelColor(int color) {
        cancelColor = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        titleBgColor = color;
        return self();
    }

    public B setBgColor(int color) {
        bgColor = color;
        return self();
    }

    public B setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return self();
    }
}
