/*
 * Shows real-name verification in the safety settings. initView first draws the state cached in
 * the SDK's shared user info. initData then asks the server and redraws either the input form
 * (verify 0) or the masked, disabled name and ID (verify 1). mVerify holds that state and decides
 * what confirm does: go back when verified, otherwise validate the inputs and post them through
 * bindUserCard. On success bindUserCard updates the cached user info and calls the back listener.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 安全设置-实名认证
 *
 */
@SuppressLint("ValidFragment")
public class CenterSafeIDCardFragment extends BaseFragment {
	private Context context;
	private EditText etName;
	private EditText etCode;
	private TextView tvConfirm;
	private RelativeLayout rlUnbind;
	private LinearLayout rlbind;

	//是否认证状态 1已认证  0未认证
	private int mVerify = 1;
	/**
	 * Called after a successful or already-recorded verification. It is null with the no-argument
	 * constructor.
	 */
	private CenterSafeSettingFragment.OnSafeSettingBackListener mOnSafeSettingBackListener;

	public CenterSafeIDCardFragment(){
	}
	
	@SuppressLint("ValidFragment")
	public CenterSafeIDCardFragment(CenterSafeSettingFragment.OnSafeSettingBackListener onSafeSettingBackListener) {
		mOnSafeSettingBackListener = onSafeSettingBackListener;
	}
	
	/**
	 * Under 17 characters, keeps the first character and stars the rest, so a 5-character name
	 * becomes its first character plus 4 stars. At 17 or more, keeps the first 3 and last 4
	 * characters with 11 stars between, so an 18-character ID stays 18 long while a 17-character
	 * one grows to 18. Empty or null gives an empty string.
	 */
	private String getHideName(String name) {
		String hide = "";
		if(!TextUtils.isEmpty(name)){
			if(name.length() < 17){
				hide = name.substring(0, 1)+ getHideStars(name.length()-1);
			}else{
				hide = name.substring(0, 3)+ getHideStars(11) + name.substring(name.length() - 4);
			}
		}
		return hide;
	}
	
	/**
	 * A zero or negative count yields an empty string.
	 */
	private String getHideStars(int count){
		String hide = "";
		for(int i = 0; i < count; i++){
			hide +="*";
		}
		return hide;
	}

	private void initClick() {
		tvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When already verified, confirm only closes the page.
				if (mVerify == 1){
					backPage();
					setUserCenterTitle(R.string.center_item_safe);
				}else {
					String name = etName.getText().toString().trim();
					String code = etCode.getText().toString().trim();
					// The name is checked first, so with both inputs invalid only the name message
					// appears.
					if(!DeviceUtil.isValidateAllUserName(name)){
						ToastUtils.show(mActivity, R.string.card_tips_1);
					} else if (!DeviceUtil.isValidatedAllIdcard(code)) {
						ToastUtils.show(mActivity, R.string.card_tips_2);
					}else{
						bindUserCard(name, code);
					}
				}
			}
		});
	}

	private void initData() {
		// The dialog is stopped in both callbacks. A failure leaves the cached state from initView
		// on screen.
		LoadingDialogHelper.startProgressDialog(mActivity);
		LySdkUserApi.getRealnameInfo(new IHttpCallback() {
			@Override
			public void onFail(IOException exception) {
				LoadingDialogHelper.stopProgressDialog();
			}

			@Override
			public void onResponse(String response) {
				LoadingDialogHelper.stopProgressDialog();
				String result = NetworkUtils.getReturnData(mActivity, response);
				// A null result leaves the screen unchanged.
				if (result != null) {
					JSONObject json = JSON.parseObject(result);
					//是否认证
					mVerify = json.getIntValue("verify");
					if (mVerify == 0) { //没认证，显示输入框
						rlUnbind.setVisibility(View.VISIBLE);
						rlbind.setVisibility(View.GONE);
					} else if (mVerify == 1) {//已认证,显示
						rlUnbind.setVisibility(View.GONE);
						rlbind.setVisibility(View.VISIBLE);
						String realname = json.getString("realname");
						String idcard = json.getString("idcard");
						// Server values also refresh the shared user info, so other code reading
						// it gets the same name and ID.
						IlongSDK.mUserInfo.setRealname(realname);
						IlongSDK.mUserInfo.setIdcard(idcard);
						etName.setText(getHideName(realname));
						etCode.setText(getHideName(idcard));
						setEditEnabled(etName, false);
						setEditEnabled(etCode, false);
					}
				}
			}
		});
	}

	private void initView(View v) {
		etName = (EditText) v.findViewById(R.id.center_idcatd_name_et);
		etCode = (EditText) v.findViewById(R.id.center_idcard_code_et);
		tvConfirm = (TextView) v.findViewById(R.id.center_idcard_confirm_tv);
		rlUnbind = (RelativeLayout) v.findViewById(R.id.center_idcard_code_title_unbind);
		rlbind = (LinearLayout) v.findViewById(R.id.center_idcard_code_title_bind);
		// Input caps are 20 characters for the name and 18 for the ID, with blanks disallowed.
		BaseUtil.setInputLenWithNoBlank(etName, 20);
		BaseUtil.setInputLenWithNoBlank(etCode, 18);

		// Integer.parseInt throws NumberFormatException for a null or non-numeric cached value.
		mVerify = Integer.parseInt(IlongSDK.mUserInfo.getVerify());

		if (mVerify == 0) { //没认证，显示输入框
			rlUnbind.setVisibility(View.VISIBLE);
			rlbind.setVisibility(View.GONE);
		} else if (mVerify == 1) {//已认证,显示
			rlUnbind.setVisibility(View.GONE);
			rlbind.setVisibility(View.VISIBLE);
			etName.setText(getHideName(IlongSDK.mUserInfo.getRealname()));
			etCode.setText(getHideName(IlongSDK.mUserInfo.getIdcard()));
			setEditEnabled(etName, false);
			setEditEnabled(etCode, false);
		}
	}

	/**
	 * Skipped when the fragment is not added, since getResources needs an attached fragment.
	 * Disabling leaves focusability unchanged.
	 */
	private void setEditEnabled(EditText edit, boolean clickable){
		try {
			if(!isAdded()){
				return;
			}
			if(clickable){
				edit.setTextColor(getResources().getColor(R.color.centerTitle));
				edit.setEnabled(true);
				edit.setFocusable(true);
			}else {
				edit.setTextColor(getResources().getColor(R.color.center_item_gray));
				edit.setEnabled(false);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void bindUserCard(final String userName, final String userCardId) {
		LoadingDialogHelper.startProgressDialog(mActivity);
		// The endpoint is the HTTPS host plus a fixed path. The access token travels in the same
		// parameter map as the name and ID.
		String newUrl = Constant.httpsHost + "/V201601/Profile/verified";

		Map<String, String> paramMap = new HashMap<String, String>(0);
		paramMap.put("realname", userName);
		paramMap.put("idcard", userCardId);
		paramMap.put("access_token", IlongSDK.mToken);

		HttpUtil.newHttpsIntance(mActivity).httpsPostJSON(mActivity, newUrl, paramMap, new SdkJsonReqHandler(paramMap) {
			@Override
			public void ReqYes(Object callbackParam, String body) {
				LoadingDialogHelper.stopProgressDialog();
				try {
					org.json.JSONObject obj = new org.json.JSONObject(body);
					int statusCode = obj.getInt("errno");
					// Both 200 and 102 mark the user verified locally and leave the page,
					// differing only in the toast. Any other errno shows the invalid-name message.
					if (statusCode == 200) {
						ToastUtils.show(mActivity, R.string.card_tips_3);
						IlongSDK.mUserInfo.setVerify("1");
						IlongSDK.mUserInfo.setRealname(userName);
						IlongSDK.mUserInfo.setIdcard(userCardId);
						backPage();
						setUserCenterTitle(R.string.center_item_safe);
						if(mOnSafeSettingBackListener != null){
							mOnSafeSettingBackListener.OnSafeSettingBack();
						}
					} else if (statusCode == 102) {
						ToastUtils.show(mActivity, R.string.card_tips_4);
						IlongSDK.mUserInfo.setVerify("1");
						IlongSDK.mUserInfo.setRealname(userName);
						IlongSDK.mUserInfo.setIdcard(userCardId);
						backPage();
						setUserCenterTitle(R.string.center_item_safe);
						if(mOnSafeSettingBackListener != null){
							mOnSafeSettingBackListener.OnSafeSettingBack();
						}
					} else {
						ToastUtils.show(mActivity, R.string.card_tips_1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void ReqNo(Object callbackParam, NetException e) {
				LoadingDialogHelper.stopProgressDialog();
				ToastUtils.show(mActivity, R.string.card_tips_verify_failed);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.ilong_center_safe_idcard, container, false);
		context = mActivity;
		initView(v);
		initData();
		initClick();
		return v;
	}

	@Override
	public void onDestroyView() {
		// Restores the safety-settings title whenever the view is destroyed.
		setUserCenterTitle(R.string.center_item_safe);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		setBackIconVisiable(true);
		((UserCenterActivity)mActivity).setHomeTitle(R.string.center_safe_setting_idcard);
		super.onResume();
	}
}
