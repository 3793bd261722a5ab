/*
 * Runs the user-center screen that verifies, changes, binds or unbinds the account's mobile
 * number. On creation it asks the server for the bound number and picks a mode: change mode shows
 * that number read-only, and bind mode leaves the field editable. A change takes two steps,
 * tracked in changeNewPhoneAction. Step 0 sends a code to the old number and verifies it, then
 * onCheckSuccess clears the form and moves to step 1, which sends a code to the new number and
 * binds it. The send-code button stays locked while a request runs and then for a 60-second
 * TimeCount. Unbinding first checks the user info and may route through a username screen.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.i.ILongNomalCallback;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.SPUtils;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.dialog.ActionSheetDialog;
import com.beltevik.sdk.usercenter.dialog.CustomDialogLy;
import com.beltevik.sdk.usercenter.fragment.userInfo.CenterInfoChangeUserNameFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.CenterUserInfoModel;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.io.IOException;

/**
 * Uses non-default constructors to pass listeners and mode, so the ValidFragment lint check is
 * suppressed on the class and on each such constructor.
 */
@SuppressLint("ValidFragment")
public class CenterSafePhoneFragment extends BaseFragment {
	private TextView tvProblem, tvBtnCode, tvBtnSure, tvTitle1;
	private EditText etCode, etPhone;
	private Context context;
	/**
	 * Set in onDestroyView and cleared in onResume; getData's late callback checks it before
	 * touching the activity title.
	 */
	private boolean isDestroy;
	int nowSecond;
	/**
	 * 是否已绑定手机号
	 */
	private boolean isBindPhone = true;
	/**
	 * 0:验证原手机；1.设置新手机,2.绑定手机
	 */
	private int changeNewPhoneAction = 0;
	/**
	 * Holds the trimmed field text from the last click or server load. It starts as "", so getData
	 * treats a failed parse as "no bound number".
	 */
	private String phoneStr = "", codeStr;
	private CenterUserInfoModel userInfoModel;
	private String mUserName = "";
	/**
	 * Parsed from the user-info response in unBind; only the value 0 can lead to the username
	 * screen.
	 */
	private int mIsNamed = -1; // 玩家是否有用户名  0无  1有
	private CenterSafeSettingFragment.OnSafeSettingBackListener mOnSafeSettingBackListener;
	/**
	 * Only the value 1002 changes behaviour: after a successful bind, onCheckSuccess finishes the
	 * whole activity instead of going back one page.
	 */
	private int mJumpType;
	/**
	 * Used from the safe-setting screen; the listener is told when the bound number changes or is
	 * removed.
	 */
	@SuppressLint("ValidFragment")
	public CenterSafePhoneFragment(CenterSafeSettingFragment.OnSafeSettingBackListener listener) {
		this.mOnSafeSettingBackListener = listener;
	}

	/**
	 * isBindPhone sets the initial title and button text before getData corrects them from the
	 * server.
	 */
	@SuppressLint("ValidFragment")
	public CenterSafePhoneFragment(boolean isBindPhone,int jumpType) {
		this.isBindPhone = isBindPhone;
		this.mJumpType = jumpType;
	}

	/**
	 * Public no-argument constructor, needed so the framework can recreate the fragment. It sets
	 * no listener or jump type.
	 */
	public CenterSafePhoneFragment() {
	}

	public static interface OnBindPhoneBackListener {
		/**
		 * 设置成功
		 */
		void OnBindPhoneBack();

	}

	/**
	 * Notified after a successful bind or unbind, alongside mOnSafeSettingBackListener when both
	 * are set.
	 */
	private OnBindPhoneBackListener mBindPhoneBackListener;

	@SuppressLint("ValidFragment")
	public CenterSafePhoneFragment(OnBindPhoneBackListener listener) {
		this.mBindPhoneBackListener = listener;
	}



	/**
	 * Fixes the order: context and views are bound before initData starts the network load, and
	 * the load's callback writes to those views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.ilong_center_safe_phone, container, false);
		context = mActivity;
		initView(view);
		initData();
		initClick();
		return view;
	}

	/**
	 * Restores the safe-settings title for the screen underneath and cancels the countdown, so it
	 * stops writing to this fragment's view.
	 */
	@Override
	public void onDestroyView() {
		isDestroy = true;

		setUserCenterTitle(R.string.center_item_safe);
		// Nulling mTimeCount lets onCheckSuccess's null check skip a timer that was already
		// cancelled.
		try {
			if (mTimeCount != null) {
				mTimeCount.cancel();
				mTimeCount = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		isDestroy = false;
		setBackIconVisiable(true);
		super.onResume();
	}

	/**
	 * Starts with the phone field read-only; getData unlocks it only when the server returns no
	 * number.
	 */
	private void initView(View view) {
		etPhone = (EditText) view.findViewById(R.id.center_phone_number_et);
		tvBtnCode = (TextView) view.findViewById(R.id.center_phone_code_send_btn);
		tvBtnSure = (TextView) view.findViewById(R.id.center_phone_sure_btn);
		tvTitle1 = (TextView) view.findViewById(R.id.center_phone_number_title);
		etCode = (EditText) view.findViewById(R.id.center_phone_code_et);
		tvProblem = (TextView) view.findViewById(R.id.center_phone_problem);

		setView();
		setTitle(isBindPhone);
		tvBtnSure.setText(R.string.text_confirm);
		tvProblem.setVisibility(View.GONE);
		setPhoneEdit(false);


		// The confirm button is 45dp tall with 15dp side margins. Its top margin is 50dp in
		// portrait and 15dp in landscape, to save vertical space.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DeviceUtil.dip2px(mActivity, 45f));
		if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
			ll.setMargins(DeviceUtil.dip2px(mActivity, 15f), DeviceUtil.dip2px(mActivity, 50f),
					DeviceUtil.dip2px(mActivity, 15f), 0);

			tvBtnSure.setLayoutParams(ll);

		} else {
			ll.setMargins(DeviceUtil.dip2px(mActivity, 15f), DeviceUtil.dip2px(mActivity, 15f),
					DeviceUtil.dip2px(mActivity, 15f), 0);
			tvBtnSure.setLayoutParams(ll);
		}
	}

	/**
	 * Only starts the bound-number load; the views update in its callback.
	 */
	private void initData() {
		getData();
	}

	private void initClick() {
		tvProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBottomDialog();
			}
		});
		tvBtnCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length is checked on the trimmed text. For example, " 13800000000 " passes as 11
				// characters, but a 10-digit entry is rejected before any request.
				phoneStr = etPhone.getText().toString().trim();
				if (TextUtils.isEmpty(phoneStr)) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone);
					return;
				} else {
					if (phoneStr.length() != 11) {
						ToastTool.showShortToast(mActivity, R.string.text_input_phone_length11);
						return;
					} else {
						// Locks the button before the request so repeated taps cannot send twice.
						// Every failure path in sendCode unlocks it again.
						setBtnCodeEdit(false, false);
						LoadingDialogHelper.startProgressDialog(mActivity);
						sendCode();
					}
				}
			}
		});
		tvBtnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneStr = etPhone.getText().toString().trim();
				codeStr = etCode.getText().toString().trim();
				if (TextUtils.isEmpty(phoneStr)) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone);
					return;
				} else {
					if (phoneStr.length() != 11) {
						ToastTool.showShortToast(mActivity, R.string.text_input_phone_length11);
						return;
					} else {
						// phoneStr was already checked for emptiness, so codeStr is the only field
						// left to validate before clickSure.
						if (codeStr.isEmpty()) {
							ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone_code);
							return;
						}
						clickSure();
					}
				}
			}
		});
	}

	/**
	 * Chooses the endpoint by step: step 0 verifies the old number with bindPhone(false, …), and
	 * any other step binds through sendBindPhone. Both go to onCheckSuccess, which reads
	 * changeNewPhoneAction again to decide what success means.
	 */
	private void clickSure() {
		if (changeNewPhoneAction == 0) {// 验证原数据
			LySdkUserApi.bindPhone(false, phoneStr, codeStr, new IHttpCallback() {
				@Override
				public void onFail(IOException e) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
				}
				@Override
				public void onResponse(String result) {
					Logd.e("TAG", "result: " + result);
					// isReturnSuc gets mActivity, so server-side failures are left to that helper;
					// this callback acts only on success.
					if (NetworkUtils.isReturnSuc(mActivity, result)) {
						onCheckSuccess();
					}
				}
			});
		} else {
			LySdkUserApi.sendBindPhone(phoneStr,codeStr, new IHttpCallback() {
				@Override
				public void onFail(IOException e) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
				}
				@Override
				public void onResponse(String result) {
					Logd.e("TAG", "result: " + result);
					if (NetworkUtils.isReturnSuc(mActivity, result)) {
						onCheckSuccess();
					}
				}
			});
		}
	}

	/**
	 * Also casts mActivity to UserCenterActivity to set the page title, so the fragment must be
	 * hosted by that activity.
	 */
	private void setTitle(boolean isbindPhone) {
		UserCenterActivity activity = (UserCenterActivity) mActivity;
		if (isbindPhone) {
			tvTitle1.setText(R.string.secret_phone_old);
			activity.setHomeTitle(R.string.center_safe_setting_phone_change);
		} else {
			tvTitle1.setText(R.string.text_phone);
			activity.setHomeTitle(R.string.center_safe_setting_phone);

		}
	}

	/**
	 * Both branches hide the problem link. Only the confirm-button label depends on whether a
	 * number is bound.
	 */
	private void setView() {
		if (!isBindPhone) {
			tvProblem.setVisibility(View.GONE);
			tvBtnSure.setText(R.string.text_confirm);
		} else {
			tvProblem.setVisibility(View.GONE);
			tvBtnSure.setText(R.string.center_orange_change_phone_btn_sure);
		}
	}

	/**
	 * A failure is ignored, which keeps the state from initView. On success, a non-empty "mobile"
	 * switches to change mode with the number shown read-only. An empty or missing value switches
	 * to bind mode with an editable field.
	 */
	private void getData() {
		LySdkUserApi.getBindPhone(new IHttpCallback() {
			@Override
			public void onFail(IOException e) {
			}

			@Override
			public void onResponse(String result) {
				String json = NetworkUtils.getReturnData(mActivity, result);
				if (!TextUtils.isEmpty(json)) {
					JSONObject jso = JSON.parseObject(json);
					phoneStr = jso.getString("mobile");
					etPhone.setText(phoneStr);
					setPhoneEdit(false);
					isBindPhone = true;
				}
				// If the response was unusable, phoneStr keeps its earlier value, so the default
				// "" leads to bind mode here.
				if (TextUtils.isEmpty(phoneStr)) {
					isBindPhone = false;
					setPhoneEdit(true);
				} else {
					isBindPhone = true;
				}
				// Skipped after onDestroyView, because the title belongs to the host activity and
				// another screen may own it by then.
				if (!isDestroy) {
					setTitle(isBindPhone);
				}
				tvProblem.setVisibility(View.GONE);
				tvBtnSure.setText(R.string.text_confirm);
			}
		});

	}

	/**
	 * Reading colours through getResources needs the fragment to be attached, hence the isAdded
	 * guard, since network callbacks can arrive after detach.
	 */
	private void setPhoneEdit(boolean isEnable) {
		if(isAdded()){
			if (isEnable) {
				etPhone.setTextColor(getResources().getColor(R.color.centerTitle));
				etPhone.setEnabled(true);
				etPhone.setFocusable(true);
			} else {
				etPhone.setTextColor(getResources().getColor(R.color.center_item_gray));
				etPhone.setEnabled(false);
			}
		}
	}

	/**
	 * The isAgain flag picks the "again" label over the first-send label; the two colours mark
	 * enabled (orange) and disabled (grey).
	 */
	private void setBtnCodeEdit(boolean isEnable, boolean isAgain) {
		try {
			if (isEnable) {
				if (isAgain) {
					tvBtnCode.setText(R.string.center_safe_setting_code_again);
				} else {
					tvBtnCode.setText(R.string.pwd_forget_send_code);
				}
				tvBtnCode.setTextColor(Color.argb(255, 255, 141, 39));
				tvBtnCode.setEnabled(true);
			} else {
				tvBtnCode.setTextColor(Color.argb(255, 102, 102, 102));
				tvBtnCode.setEnabled(false);
				tvBtnCode.setFocusable(false);
			}
		} catch (

		Exception e)

		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a one-item action sheet; confirming its dialog starts unBind. The link that opens it
	 * is hidden in every state set in this class.
	 */
	private void showBottomDialog() {
		new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
				.addSheetItem(getString(R.string.text_phone_unlink), ActionSheetDialog.SheetItemColor.Red,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								CustomDialogLy.Builder builder = new CustomDialogLy.Builder(mActivity);
								builder.setMessage(R.string.exchage_dialog_unbind_phone);
								builder.setCancel(false);
								builder.setNegativeButton(R.string.exchage_dialog_cancel, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								});
								builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										unBind();
									}
								});
								builder.create().show();
							}
						})
				.show();
	}

	/**
	 * Fetches fresh user info first. The username screen is shown when the account has no chosen
	 * name (mIsNamed 0) and a non-empty name matching either pattern. Otherwise it unbinds at
	 * once.
	 */
	private void unBind() {
		LySdkUserApi.getUserInfoHome( new IHttpCallback() {
			@Override
			public void onFail(IOException e) {
				LoadingDialogHelper.stopProgressDialog();
			}

			@Override
			public void onResponse(String result) {
				try {
					String json = NetworkUtils.getReturnData(mActivity, result);
					if (json != null) {
						userInfoModel = JSON.parseObject(json, CenterUserInfoModel.class);
						// Stores the current name before it is read back as oldName, so oldName
						// equals mUserName here.
						SPUtils.putString(mActivity, "key_center_username", userInfoModel.getUserName());
						mIsNamed = Integer.parseInt(userInfoModel.getIsNamed());
						mUserName = userInfoModel.getUserName();
						// matches() needs the whole name to fit: "ly" followed by exactly 13 word
						// characters, 15 characters in all.
						boolean isHomeDef = mUserName.matches("^ly\\w{13}$");
						// Again the whole string must fit: exactly 13 characters, each a lowercase
						// a-f, a digit or a comma.
						boolean isTourist = mUserName.matches("[a-f,0-9]{13}$");
						Logd.e("CenterSafePhoneFragment", "mIsNamed:" + mIsNamed + "  mUserName:" + mUserName + " matches1" + isHomeDef
								+ " matches2" + isTourist);
						if (mIsNamed == 0 && !TextUtils.isEmpty(mUserName) && (isHomeDef | isTourist)) {
							String oldName = SPUtils.getString(mActivity, "key_center_username", "");
							ILongNomalCallback sendHomeTitleNormalCallback = new ILongNomalCallback() {
								@Override
								public void onBack() {
									setUserCenterTitle(R.string.center_safe_setting_phone_change);
									//联网解绑手机
									unbindPhone();
								}
							};
							// The username screen gets the old name. Its callback resets the title
							// and then calls unbindPhone, so the unbind runs only after that
							// screen calls back.
							jumpNextFragmentWithData(new CenterInfoChangeUserNameFragment(true, sendHomeTitleNormalCallback),
									CenterInfoChangeUserNameFragment.class.getName(), oldName);

						}else{
							unbindPhone();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LoadingDialogHelper.stopProgressDialog();
			}
		});
	}

	/**
	 * On success it clears the phone in IlongSDK.mUserInfo, notifies both listeners, goes back one
	 * page and marks the device as logged out through DeviceUtil.setLogout.
	 */
	private void unbindPhone() {
		LoadingDialogHelper.startProgressDialog(mActivity);
		LySdkUserApi.unbindMobile(new IHttpCallback() {
			@Override
			public void onFail(IOException e) {
				ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
				LoadingDialogHelper.stopProgressDialog();
			}

			@Override
			public void onResponse(String result) {
				LoadingDialogHelper.stopProgressDialog();
				if (NetworkUtils.isReturnSuc(mActivity, result)) {
					IlongSDK.mUserInfo.setPhone("");
					tvProblem.setVisibility(View.GONE);
					if (mOnSafeSettingBackListener != null) {
						mOnSafeSettingBackListener.OnSafeSettingBack();
					}
					if (mBindPhoneBackListener != null) {
						mBindPhoneBackListener.OnBindPhoneBack();
					}
					// 跳转上个页面
					backPage();
					setUserCenterTitle(R.string.center_item_safe);
					ToastTool.showShortToast(mActivity, R.string.center_tip_unbind_suc);
					DeviceUtil.setLogout(getActivity(),true);
				}
			}
		});
	}

	/**
	 * Step 0 uses sendPhoneCode and reads the status from "code". Later steps use sendPhoneCodeNew
	 * with purpose bind_phone and read "errno". Status 311 shows the phone-exists message.
	 */
	private void sendCode() {
		if (changeNewPhoneAction == 0) {
			LySdkUserApi.sendPhoneCode(false, phoneStr, new IHttpCallback() {
				@Override
				public void onFail(IOException e) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
					setBtnCodeEdit(true, false);
					LoadingDialogHelper.stopProgressDialog();
				}

				@Override
				public void onResponse(String result) {
					try {
						// The response is parsed twice: here for the numeric status, and in
						// isReturnSuc for the general success check.
						org.json.JSONObject obj = new org.json.JSONObject(result);
						int code = obj.getInt("code");
						if (code == 311) {
							ToastTool.showShortToast(mActivity, TextInfo.Error_Phone_Exist);
							setBtnCodeEdit(true, false);
						} else if (NetworkUtils.isReturnSuc(mActivity, result)) {
							etCode.requestFocus();
							ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_suc);
							// Starts 60 000 ms with 1 000 ms ticks, so the label counts down from
							// about 59s to 0s before onFinish unlocks the button.
							startCaptureTimeCount(mActivity.getApplicationContext(), 60 * 1000, 1000, tvBtnCode);
						} else {
							setBtnCodeEdit(true, false);
						}
						LoadingDialogHelper.stopProgressDialog();
					} catch (Exception e) {
						e.printStackTrace();
						setBtnCodeEdit(true, false);
						LoadingDialogHelper.stopProgressDialog();
					}
				}
			});

		} else {
			LySdkUserApi.sendPhoneCodeNew(phoneStr, LySdkUserApi.Purpose.bind_phone,new IHttpCallback() {
				@Override
				public void onFail(IOException e) {
					ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
					setBtnCodeEdit(true, false);
					LoadingDialogHelper.stopProgressDialog();
				}

				@Override
				public void onResponse(String result) {
					try {
						org.json.JSONObject obj = new org.json.JSONObject(result);
						// Same flow as step 0, but this response reports its status under "errno"
						// rather than "code".
						int code = obj.getInt("errno");

						if (code == 311) {
							ToastTool.showShortToast(mActivity, TextInfo.Error_Phone_Exist);
							setBtnCodeEdit(true, false);
						} else if (NetworkUtils.isReturnSuc(mActivity, result)) {
							etCode.requestFocus();
							ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_suc);
							startCaptureTimeCount(mActivity.getApplicationContext(), 60 * 1000, 1000, tvBtnCode);
						} else {
							setBtnCodeEdit(true, false);
						}

						LoadingDialogHelper.stopProgressDialog();
					} catch (Exception e) {
						e.printStackTrace();
						setBtnCodeEdit(true, false);
						LoadingDialogHelper.stopProgressDialog();
					}

				}
			});
		}
	}

	/***************************************** 验证码计时器开始 ******************************************** */
	private TimeCount mTimeCount;

	/**
	 * Replaces mTimeCount with a new timer. The view is disabled here, and only onFinish or
	 * setBtnCodeEdit enables it again.
	 */
	private void startCaptureTimeCount(Context context, long millisInFuture, long countDownInterval, TextView view) {
		view.setEnabled(false);
		view.setTextColor(Color.argb(255, 102, 102, 102));
		mTimeCount = new TimeCount(context, millisInFuture, countDownInterval, view);
		mTimeCount.start();
	}

	/**
	 * Drives the send-code button label. It holds the view it was given rather than reading
	 * tvBtnCode, so it writes to whatever view was passed in.
	 */
	class TimeCount extends CountDownTimer {
		TextView textView;
		private Context mContext;

		public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView view) {
			super(millisInFuture, countDownInterval);
			this.textView = view;
			this.mContext = context;
		}

		@Override
		public void onFinish() {
			textView.setText(TextInfo.Text_Request);
			textView.setTextColor(Color.argb(255, 255, 141, 39));
			textView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			textView.setTextColor(Color.argb(255, 102, 102, 102));
			// Integer division drops the remainder. For example, 59 400 ms left shows as "(59s)".
			textView.setText(TextInfo.Text_Request + "(" + millisUntilFinished / 1000 + "s)");
		}
	}
	/**
	 * From step 0 it moves to step 1: new-number title, timer cancelled, form cleared and
	 * unlocked. From any other step it saves the new number in IlongSDK.mUserInfo, notifies the
	 * listeners and leaves the screen.
	 */
	private void onCheckSuccess() {
		Logd.e("--","changeNewPhoneAction:"+changeNewPhoneAction);
		if (changeNewPhoneAction == 0) {
			changeNewPhoneAction = 1;

			setView();
			tvTitle1.setText(R.string.text_phone_new);
			// Cancelled so the old number's countdown does not keep the button locked for the new
			// number; clearAllData then re-enables the button.
			if (mTimeCount != null) {
				mTimeCount.cancel();
			}
			clearAllData();
			ToastTool.showShortToast(mActivity, R.string.center_safe_setting_phone_tip);
		} else {
			IlongSDK.mUserInfo.setPhone(phoneStr);
			// 绑定或修改手机号，需要刷新安全设置界面的手机号
			if (mOnSafeSettingBackListener != null) {
				mOnSafeSettingBackListener.OnSafeSettingBack();
			}
			// 绑定或修改手机号，需要刷新绑定手机页
			if (mBindPhoneBackListener != null) {
				mBindPhoneBackListener.OnBindPhoneBack();
			}
			ToastTool.showShortToast(mActivity, R.string.center_tip_bind_new_suc);

			// A jump type of 1002 closes the whole host activity; any other value returns to the
			// previous page.
			if (mJumpType == 1002){
				mActivity.finish();
			}else{
				backPage();
			}

			setUserCenterTitle(R.string.center_item_safe);
		}
	}

	/**
	 * Resets both fields and both stored strings, and unlocks the phone field and send button for
	 * entering the new number.
	 */
	private void clearAllData() {
		phoneStr = "";
		codeStr = "";
		etPhone.setText("");
		etCode.setText("");
		setBtnCodeEdit(true, false);
		setPhoneEdit(true);
		etPhone.setHint(R.string.center_safe_new_phone_number_tip);
	}

	/**
	 * data must be a non-null Boolean, because the cast unboxes it. true selects step 0 (verify
	 * the old number), and false selects step 2, which sendCode and clickSure handle like step 1.
	 */
	@Override
	public void sendData(Object data) {
		super.sendData(data);
		isBindPhone = (Boolean) data;
		if (!isBindPhone) {
			changeNewPhoneAction = 2;
		} else {
			changeNewPhoneAction = 0;
		}
	}


}
