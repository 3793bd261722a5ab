/*
 * Stand-in for the outside analytics library's preference helper: strings in SharedPreferences.
 */
package com.gamedata.tool;

import android.content.Context;

public class DeviceUtil {
    private static final String PREFS = "gamedata";

    public static String getData(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveData(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
