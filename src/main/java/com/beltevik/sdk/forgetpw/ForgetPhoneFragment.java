/*
 * Runs the phone-number route of password recovery. The user types an 11-character number and asks
 * for an SMS code, then submits the number and the code for checking. The send-code button is
 * greyed and disabled while the request runs. It comes back with its first label if the send
 * fails, or stays disabled through a 60-second countdown if the send succeeds. A successful check
 * opens SetNewPasswordFragment with the phone and code. While visible, the fragment sets the host
 * activity's title and back icon, and restores them when its view is destroyed.
 */
package com.beltevik.sdk.forgetpw;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;

/**
 * Description：忘记密码(通过手机号码)
 */
public class ForgetPhoneFragment extends BaseFragment {

	private TextView phoneNextTv;
	private TextView phoneSendCodeTv;
	private EditText phoneNumberEt;
	private EditText phoneCodeEt;
	/**
	 * Holds the phone number read on the latest click of either button, and is read later by the
	 * send and verify callbacks.
	 */
	private String phoneStr = "";
	private String codeStr;

	/**
	 * Holds the timer started after the latest successful send; each new successful send replaces
	 * it, and onDestroyView cancels it.
	 */
	private TimeCount mTimeCount;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_forget_phone, container, false);
		context = mActivity;
		this.initView(view);
		this.initData();
		this.initClick();

		return view;
	}

	/**
	 * Sends the phoneStr and codeStr captured by the next-button handler. Only a response that
	 * isReturnSuc accepts moves on; any other outcome leaves the user on this screen, and a network
	 * failure says that verification failed.
	 */
	private void clickSure() {
		LySdkUserApi.verifyPhoneCode(phoneStr, codeStr, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				if(NetworkUtils.isReturnSuc(mActivity, response)){
					SetNewPasswordFragment fragment = new SetNewPasswordFragment();
					jumpNextFragment(fragment, SetNewPasswordFragment.class.getName());
					// The new fragment gets 1 with the phone and code, where the security-question
					// route passes 3 with the user name and answer.
					fragment.setResetData(1, phoneStr, codeStr);//绑定手机
					setMainTitle(R.string.forget_set_new_pw_title);
				}
			}

			@Override
			public void onFail(IOException exception) {
				ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
			}
		});

	}

	private void initClick() {
		phoneSendCodeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number must be non-empty and exactly 11 characters after trimming, so a
				// 10-character entry shows the length toast and sends nothing.
				phoneStr = phoneNumberEt.getText().toString().trim();
				if (TextUtils.isEmpty(phoneStr)) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone);
				} else if (phoneStr.length() != 11) {
					ToastTool.showShortToast(mActivity, R.string.text_input_phone_length11);
				} else {
					// The button is disabled before the request so a second tap cannot send again
					// while waiting; both sendCode callbacks stop the dialog.
					setBtnCodeEdit(false, false);
					LoadingDialogHelper.startProgressDialog(mActivity);
					sendCode();
				}
			}
		});


		phoneNextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both fields are read again here, so verification uses whatever number is typed
				// now, not necessarily the one the code was sent to.
				phoneStr = phoneNumberEt.getText().toString().trim();//手机号
				codeStr = phoneCodeEt.getText().toString().trim();//手机验证码
				if (TextUtils.isEmpty(phoneStr)) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone);
					return;
				}
				if (phoneStr.length() != 11) {
					ToastTool.showShortToast(mActivity, R.string.text_input_phone_length11);
					return;
				}
				// The code is only checked for being empty after trimming; its length and format
				// are left to the server.
				if (codeStr.isEmpty()) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone_code);
				} else {
					clickSure();
				}
			}
		});
	}

	private void initView(View view) {
		phoneNumberEt = (EditText) view.findViewById(R.id.forget_phone_number_et);
		phoneCodeEt = (EditText) view.findViewById(R.id.forget_phone_code_et);
		phoneSendCodeTv = (TextView) view.findViewById(R.id.forget_phone_send_code_tv);
		phoneNextTv = (TextView) view.findViewById(R.id.forget_phone_next_tv);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mActivity, 45));
		if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 50), DeviceUtil.dip2px(mActivity, 15), 0);
		} else {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 15), DeviceUtil.dip2px(mActivity, 15), 0);
		}
		phoneNextTv.setLayoutParams(layoutParams);
	}


	private void initData() {
	}

	/**
	 * 发送验证码请求
	 */
	private void sendCode() {
		// Every path stops the loading dialog. A success starts the countdown, while a rejected
		// response or an IOException re-enables the button with its first label.
		LySdkUserApi.sendPhoneCode(phoneStr, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				if(NetworkUtils.isReturnSuc(mActivity, response)){
					// 60 * 1000 = 60000 ms ticked every 1000 ms, so the label counts down about 60
					// times before onFinish re-enables it.
					startCaptureTimeCount(mActivity.getApplicationContext(), 60 * 1000, 1000, phoneSendCodeTv);
					Toast.makeText(mActivity, R.string.sms_send_success, Toast.LENGTH_LONG).show();
				}else {
					setBtnCodeEdit(true, false);
				}
				LoadingDialogHelper.stopProgressDialog();
			}

			@Override
			public void onFail(IOException exception) {
				ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
				setBtnCodeEdit(true, false);
				LoadingDialogHelper.stopProgressDialog();
			}
		});
	}

	/**
	 * 设置发送验证码按钮状态
	 */
	private void setBtnCodeEdit(boolean isEnable, boolean isAgain) {
		// When isEnable is true, isAgain picks between the retry label and the first label;
		// callers in this class always pass false for isAgain. Any exception from the view calls
		// is printed rather than thrown.
		try {
			if (isEnable) {
				if (isAgain) {
					phoneSendCodeTv.setText(R.string.center_safe_setting_code_again);
				} else {
					phoneSendCodeTv.setText(R.string.pwd_forget_send_code);
				}
				// Orange marks the button as tappable and grey (102,102,102) marks it as disabled,
				// the same colours TimeCount uses.
				phoneSendCodeTv.setTextColor(Color.argb(255, 255, 141, 39));
				phoneSendCodeTv.setEnabled(true);
			} else {
				phoneSendCodeTv.setTextColor(Color.argb(255, 102, 102, 102));
				phoneSendCodeTv.setEnabled(false);
				phoneSendCodeTv.setFocusable(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The view is greyed and disabled before the timer starts, so it is already locked before the
	 * first tick arrives.
	 */
	private void startCaptureTimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
		textView.setEnabled(false);
		textView.setTextColor(Color.argb(255, 102, 102, 102));
		mTimeCount = new TimeCount(context, millisInFuture, countDownInterval, textView);
		mTimeCount.start();
	}

	/**
	 * A CountDownTimer that writes the remaining seconds into textView and unlocks it at the end.
	 */
	class TimeCount extends CountDownTimer {

		TextView textView;
		private Context context;

		public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
			super(millisInFuture, countDownInterval);
			this.textView = textView;
			this.context = context;
		}

		@Override
		public void onFinish() {
			//textView显示信息等倒计时结束
			textView.setText(TextInfo.Text_Request);
			// At the end, the button reads TextInfo.Text_Request with no seconds and is orange and
			// enabled again.
			textView.setTextColor(Color.argb(255, 255, 141, 39));
			textView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			//textView显示的内容
			textView.setTextColor(Color.argb(255, 102, 102, 102));
			// Integer division truncates the time, so 59400 ms left shows as "(59s)".
			textView.setText(TextInfo.Text_Request + "("
					+ millisUntilFinished / 1000 + "s)");
		}

	}

	@Override
	public void onResume() {
		setMainTitle(R.string.forget_password_phone_title);
		setBackIconVisiable(true);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Puts back the general forget-password title and hides the back icon, so the screen
		// underneath shows its own header.
		setMainTitle(R.string.forget_password_title);
		setBackIconVisiable(false);
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Casts mActivity, so this fragment must be hosted by ForgetPasswordActivity or the cast
	 * throws ClassCastException.
	 */
	@Override
	public void setBackIconVisiable(boolean isShow) {
		((ForgetPasswordActivity) mActivity).setBackIconVisiable(isShow);
	}

	public void setMainTitle(int res) {
		((ForgetPasswordActivity) mActivity).setHomeTitle(res);
	}
}
