/*
 * Shows the customer-service route of password recovery. The fragment inflates its layout, finds
 * the service text view and gives it a click listener. While visible it sets the host activity's
 * title and back icon, and when its view is destroyed it restores the general forget-password
 * title.
 */
package com.beltevik.sdk.forgetpw;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.util.DeviceUtil;

/**
 * Description：忘记密码(客服处理)
 */
public class ForgetServiceFragment extends BaseFragment {
	/**
	 * The tappable service entry found in the inflated layout.
	 */
	private TextView serviceServerTv;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_forget_service, container, false);
		context = mActivity;
		this.initView(view);
		this.initData();
		this.initClick();

		return view;
	}

	private void initClick() {
		serviceServerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private void initView(View view) {
		serviceServerTv = (TextView) view.findViewById(R.id.forget_service_server_tv);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mActivity, 45));
		if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 50), DeviceUtil.dip2px(mActivity, 15), 0);
		} else {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 15), DeviceUtil.dip2px(mActivity, 15), 0);
		}
	}


	private void initData() {
	}

	@Override
	public void onResume() {
		// Runs on every resume, so the title is set again after returning from another screen.
		setMainTitle(R.string.forget_password_service);
		setBackIconVisiable(true);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Restores the parent screen's title and hides the back icon before the base class tears
		// the view down.
		setMainTitle(R.string.forget_password_title);
		setBackIconVisiable(false);
		super.onDestroyView();
	}

	/**
	 * Goes through a cast of mActivity, so the fragment only works inside ForgetPasswordActivity.
	 */
	@Override
	public void setBackIconVisiable(boolean isShow) {
		((ForgetPasswordActivity) mActivity).setBackIconVisiable(isShow);
	}
	public void setMainTitle(int res) {
		((ForgetPasswordActivity) mActivity).setHomeTitle(res);
	}
}
