/*
 * The host app's version name, sent with the pack-config request.
 */
package com.beltevik.sdk.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
