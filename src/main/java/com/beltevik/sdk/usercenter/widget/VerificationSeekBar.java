/*
 * The "slide to verify" bar of the change-password pages: a SeekBar that the user drags to the
 * end (progress 100).
 */
package com.beltevik.sdk.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class VerificationSeekBar extends SeekBar {

    public VerificationSeekBar(Context context) {
        super(context);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
