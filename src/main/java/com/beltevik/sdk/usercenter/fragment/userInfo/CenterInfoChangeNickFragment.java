/*
 * Lets the user change a nickname. sendData stores the current name, and initView puts it into a
 * field capped at 16 characters. A save click rejects blank input and otherwise posts the text
 * through LySdkUserApi.saveNickName. On a successful reply it notifies the constructor's callback,
 * shows a toast, leaves the page and restores the user-info title. onResume sets the nickname
 * title, and onDestroyView puts the parent title back.
 */
package com.beltevik.sdk.usercenter.fragment.userInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.i.ILongNomalCallback;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.Logd;

import java.io.IOException;

/**
 * 修改昵称页面
 *
 */

@SuppressLint("ValidFragment")
public class CenterInfoChangeNickFragment extends BaseFragment {

	private EditText etName;
	private TextView tvBtnSava;
	private Context context;
	/**
	 * Starts empty so initView can always set the field text. sendData must run before
	 * onCreateView for an existing nickname to show.
	 */
	private String strName = "";
	private ILongNomalCallback mILongNomalCallback;

	public CenterInfoChangeNickFragment() {
	}

	@SuppressLint("ValidFragment")
    public CenterInfoChangeNickFragment(ILongNomalCallback mILongNomalCallback) {
		super();
		this.mILongNomalCallback = mILongNomalCallback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(
				R.layout.ilong_center_info_change_nick, container, false);
		context = mActivity;
		// 初始化视图控件
		initView(rootView);
		// 初始化数据
		initData();
		// 初始化点击事件
		initClick();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Runs as the view goes away and replaces the nickname title that onResume and initView
		// set.
		setUserCenterTitle(R.string.center_userinfo_title);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		((UserCenterActivity) mActivity).setHomeTitle(R.string.center_userinfo_nick_title);
		super.onResume();
	}

	private void initClick() {
		// 监听保存按钮
		tvBtnSava.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming is used only for the blank check, so " ab " is sent with its spaces,
				// while "   " shows the empty-nickname toast and sends nothing.
				strName = etName.getText().toString();
				if (TextUtils.isEmpty(strName.trim())) {
					// 为空提示
					ToastTool.showShortToast(mActivity,
							R.string.center_tip_input_nickname_empty);
				} else {
						saveName(strName);
				}
			}
		});
	}

	private void initData() {

	}

	private void initView(View rootView) {
		((UserCenterActivity) mActivity).setHomeTitle(R.string.center_userinfo_nick_title);

		// 设置昵称
		etName = (EditText) rootView.findViewById(R.id.change_usernick_et);
		tvBtnSava = (TextView) rootView
				.findViewById(R.id.change_usernick_save_btn);
		etName.setText(strName);
		// The 16-character cap is applied here on the field, so the click handler checks only for
		// blank input.
		BaseUtil.setInputLength(etName, 16);
	}

	/**
	 * 更新昵称
	 *
	 * @param nickname
	 */
	private void saveName(final String nickname) {
		LySdkUserApi.saveNickName(nickname, new IHttpCallback() {
			@Override
			public void onFail(IOException e) {
				ToastTool.showShortToast(mActivity,
						R.string.center_tip_modify_fail);
			}

			@Override
			public void onResponse(String content) {
				// Only a reply that NetworkUtils.isReturnSuc accepts leads on; any other reply
				// gets no further handling in this method.
				if (NetworkUtils.isReturnSuc(mActivity, content)) {
					// The callback is optional and runs before the toast and backPage.
					if (mILongNomalCallback != null) {
						mILongNomalCallback.onBack();
					}
					ToastTool
							.showShortToast(mActivity,
									R.string.center_tip_modify_suc);
					// 回到上一界面
					backPage();
					// 重新设置标题
					setUserCenterTitle(R.string.center_userinfo_title);
				}
			}
		});
	}

	@Override
	public void sendData(Object object) {
		if (object != null) {
			// A null object leaves the previous name in place.
			this.strName = object.toString();
		}
		Logd.e("object=" + object + "strName=" + strName);
	}

}
