/*
 * Log wrapper of the SDK: writes to android.util.Log while DEBUG is on.
 */
package com.beltevik.util;

import android.util.Log;

/**
 * Every method checks the public, mutable DEBUG flag at call time, so setting it to false anywhere
 * silences all later calls at once.
 */
public class Logd {
    public static boolean DEBUG = true;
    private static final String TAG = "BeltevikSDK";

    public static void e(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf passes a null msg on as the text "null" rather than a null reference.
            Log.e(tag, String.valueOf(msg));
        }
    }

    /**
     * The one-argument forms always log under the fixed TAG.
     */
    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
