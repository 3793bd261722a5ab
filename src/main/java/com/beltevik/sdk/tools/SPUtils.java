/*
 * String values kept in the SDK's SharedPreferences.
 */
package com.beltevik.sdk.tools;

import android.content.Context;

public class SPUtils {
	/**
	 * Both methods use this one private preferences file, so their keys are shared.
	 */
	private static final String PREFS = "beltevik_sp";

	public static void putString(Context context, String key, String value) {
		// apply saves in the background, yet getString sees the new value at once.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String def) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, def);
	}
}
