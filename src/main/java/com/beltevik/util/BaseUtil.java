/*
 * Small helpers of the user center: locale, toasts, input filters and checks, number and time
 * formatting, and the send-code countdown.
 */
package com.beltevik.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevik.sdk.language.TextInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseUtil {
    private static String lastToastText;
    private static long lastToastTime;

    public static boolean isZh(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage());
    }

    /**
     * Shows a toast unless the same text was shown within the toast's duration.
     */
    public static void showToastNotSame(Context context, String text, int duration) {
        long now = System.currentTimeMillis();
        long span = duration == Toast.LENGTH_LONG ? 3500 : 2000;
        if (text != null && text.equals(lastToastText) && now - lastToastTime < span) {
            return;
        }
        lastToastText = text;
        lastToastTime = now;
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Caps the input at maxLen characters and drops any whitespace typed or pasted.
     */
    public static void setInputLenWithNoBlank(EditText editText, int maxLen) {
        InputFilter noBlank = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String kept = text.replaceAll("\\s", "");
                return kept.equals(text) ? null : kept;
            }
        };
        editText.setFilters(new InputFilter[]{noBlank, new InputFilter.LengthFilter(maxLen)});
    }

    public static void setInputLength(EditText editText, int maxLen) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
    }

    public static boolean isLetterBegin(String text) {
        return text != null && text.matches("[A-Za-z].*");
    }

    /**
     * 6 to 16 letters or digits.
     */
    public static boolean isRightPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    public static boolean isInstallWx(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean emailValidation(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Always two decimals: 19.99 gives "19.99", 20 gives "20.00".
     */
    public static String ForceSetDoubleRoundTwo(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Formats a timestamp in seconds or milliseconds as yyyy-MM-dd HH:mm:ss; other text is
     * returned as given.
     */
    public static String timesOne(String time) {
        try {
            long value = Long.parseLong(time.trim());
            // Below 10^11 it can only be seconds (10^11 ms is in 1973, 10^11 s in year 5138).
            if (value < 100000000000L) {
                value *= 1000;
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(value));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * Disables the send-code button and counts down on it, then enables it again.
     */
    public static void startCaptureTimeCount(Context context, long millisInFuture, long countDownInterval, final TextView view) {
        view.setEnabled(false);
        view.setTextColor(Color.argb(255, 102, 102, 102));
        new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(TextInfo.Text_Request + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                view.setText(TextInfo.Text_Request);
                view.setTextColor(Color.argb(255, 255, 141, 39));
                view.setEnabled(true);
            }
        }.start();
    }
}
