/*
 * Runs the first step of security-question recovery. The fragment takes a user name and makes two
 * requests in a chain: it checks that the name is valid, then fetches that user's question. When
 * both succeed, it opens ForgetVerifyQuestionFragment with the name and the question text. A
 * rejected check is only logged, and a network failure at either step shows a toast. Title and
 * back icon are pushed to the host activity on resume and restored when the view is destroyed.
 */
package com.beltevik.sdk.forgetpw;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.modle.RespModel;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.io.IOException;

/**
 * Description：忘记密码(密保问题)
 */
public class ForgetQuestionFragment extends BaseFragment {

	private TextView questionVerifyNextTv;
	private EditText questionUserNameEt;
	/**
	 * Holds the trimmed name from the latest click; both chained requests read it.
	 */
	private String userNameStr;

	private Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_forget_question, container, false);
		context = mActivity;
		this.initView(view);
		this.initData();
		this.initClick();

		return view;
	}

	//密保问题定位到ForgetVerifyQuestionFragment
	private void initClick() {
		questionVerifyNextTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or whitespace-only name stops here with a toast, and no request is
				// sent.
				userNameStr = questionUserNameEt.getText().toString().trim();
				if (TextUtils.isEmpty(userNameStr)) {
					ToastTool.showShortToast(mActivity, R.string.input_cannot_be_empty);
					return;
				}
				verifyUserName();
			}

		});
	}

	private void initView(View view) {
		questionUserNameEt = (EditText) view.findViewById(R.id.forget_question_username_et);
		questionVerifyNextTv = (TextView) view.findViewById(R.id.forget_question_verify_next_tv);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mActivity, 45));
		if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 50), DeviceUtil.dip2px(mActivity, 15), 0);
		} else {
			layoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15),
					DeviceUtil.dip2px(mActivity, 15), DeviceUtil.dip2px(mActivity, 15), 0);
		}
		questionVerifyNextTv.setLayoutParams(layoutParams);
	}


	private void initData() {
	}

	/**
	 * 校验用户名
	 */

	private void verifyUserName() {
		// The question is only fetched after this check is accepted. A rejected response gives no
		// toast here, only a log line.
		LySdkUserApi.verifyUserName(userNameStr, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				if(NetworkUtils.isReturnSuc(mActivity, response)){
					httpGetQuestionByUserName();
				}else {
					Logd.e("Tag", "密保问题非200状态码");
				}
			}

			@Override
			public void onFail(IOException exception) {
				ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
			}
		});
	}

	/**
	 * 通过用户名获取密保问题
	 */
	private void httpGetQuestionByUserName() {
		LySdkUserApi.getQuestionByUsername(userNameStr, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				if(NetworkUtils.isReturnSuc(mActivity, response)){
					// The question text is taken from the data field of the parsed response.
					RespModel model = JSON.parseObject(response, RespModel.class);

					//跳转到show问题
					ForgetVerifyQuestionFragment fragment = new ForgetVerifyQuestionFragment();
					// setUserName and setQuestion must take effect before the new fragment builds
					// its view, because its initView copies the question into the TextView only
					// once.
					jumpNextFragment(fragment, ForgetVerifyQuestionFragment.class.getName());
					fragment.setUserName(userNameStr);
					// The shown text is the localized question title, a full-width colon, then the
					// server's question, e.g. title + "：" + data.
					fragment.setQuestion(getString(R.string.center_safe_question_title1) + "：" + model.getData());
					setMainTitle(R.string.forget_question_verify_title);
				}
			}

			@Override
			public void onFail(IOException exception) {
				ToastTool.showShortToast(mActivity, R.string.center_safe_question_title1_hint2);
			}
		});
	}

	@Override
	public void onResume() {
		// Sets this screen's title and shows the back icon each time it becomes visible, before
		// calling the base onResume.
		setMainTitle(R.string.forget_password_question_title);
		setBackIconVisiable(true);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Restores the general title and hides the back icon, so the previous screen gets its
		// header back.
		setMainTitle(R.string.forget_password_title);
		setBackIconVisiable(false);
		super.onDestroyView();
	}

	/**
	 * Casts mActivity, so a host other than ForgetPasswordActivity throws ClassCastException.
	 */
	@Override
	public void setBackIconVisiable(boolean isShow) {
		((ForgetPasswordActivity) mActivity).setBackIconVisiable(isShow);
	}

	public void setMainTitle(int res) {
		((ForgetPasswordActivity) mActivity).setHomeTitle(res);
	}
}
