/*
 * A link span that opens its URL in a browser when tapped.
 */
package com.beltevik.sdk.tools;

import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

public class CustomURLSpan extends URLSpan {
	public CustomURLSpan(String url) {
		super(url);
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		widget.getContext().startActivity(intent);
	}
}
