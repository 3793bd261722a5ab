/*
 * Shows a loading dialog in the SDK's dialog style; on creation it sets one of two themes on the
 * caller's context, chosen by IlongSDK.ISLONG, before inflating the progress layout.
 */
package com.beltevik.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;

/**
 * Beltevik SDK 进度加载框
 */
public class LyProgressDialog extends Dialog {

	private Context context;

	/**
	 * Beltevik SDK 进度加载框 构造函数
	 */
	public LyProgressDialog(Context context) {
		super(context, R.style.dialogStyle);
		this.context = context;
	}

	/**
	 * 重写onCreate函数
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme goes on the stored context, not the dialog, and is applied before
		// setContentView.
		if (IlongSDK.ISLONG) {
			context.setTheme(R.style.Ilong_Theme);
		} else {
			context.setTheme(R.style.HR_Theme);
		}

		setContentView(R.layout.ilong_progress);
	}
}
