/*
 * Sets a view's background drawable (used for the enabled and disabled button looks).
 */
package com.beltevik.sdk.tools;

import android.content.Context;
import android.view.View;

public class AttrRes {
	public static void setBg(Context context, View view, int drawableRes) {
		view.setBackgroundResource(drawableRes);
	}
}
