/*
 * Runs the second step of security-question recovery. The caller supplies the user name and the
 * question text through the setters, and the question is shown once when the view is built. On
 * submit, the trimmed answer is checked for emptiness and sent with the user name for
 * verification. An accepted answer opens SetNewPasswordFragment, and a network failure shows a
 * toast.
 */
package com.beltevik.sdk.forgetpw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;

import java.io.IOException;

/**
 * 忘记密码(密保问题)
 */
public class ForgetVerifyQuestionFragment extends BaseFragment {

	private TextView questionGetTv;
	private EditText questionAnswerEt;
	private TextView questionVerifyTv;
	/**
	 * Set by setQuestion; it is read only in initView, so a later call does not change the shown
	 * text.
	 */
	private String qusetionStr;
	private String answerStr;

	private String userName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_forget_question_verify, container, false);
		this.initView(view);
		this.initData();
		this.initClick();

		return view;
	}

	private void initClick() {
		questionVerifyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the answer itself and returns early if it is empty, so a tap can send
				// nothing.
				httpResetPwByQuestion();
			}

		});
	}

	private void initView(View view) {
		questionGetTv = (TextView) view.findViewById(R.id.forget_question_get_tv);
		questionAnswerEt = (EditText) view.findViewById(R.id.forget_question_answer_et);
		questionVerifyTv = (TextView) view.findViewById(R.id.forget_question_verify_tv);

		// Shows whatever qusetionStr holds at view creation; if setQuestion has not run yet, the
		// TextView gets null.
		questionGetTv.setText(qusetionStr);


	}


	private void initData() {
	}

	/**
	 * 根据密保问题修改密码
	 */
	private void httpResetPwByQuestion() {
		answerStr = questionAnswerEt.getText().toString().trim();
		if (TextUtils.isEmpty(answerStr)) {
			ToastTool.showShortToast(mActivity, R.string.center_safe_question_title2_hint);
			return;
		}

		// Sends the user name passed in by the previous step together with the typed answer. A
		// rejected response leaves the user here with no extra message from this fragment.
		LySdkUserApi.verifyQuestionAnswer(userName, answerStr, new IHttpCallback() {
			@Override
			public void onResponse(String response) {
				if(NetworkUtils.isReturnSuc(mActivity, response)){
					//密保验证成功跳转
					SetNewPasswordFragment fragment = new SetNewPasswordFragment();
					jumpNextFragment(fragment, SetNewPasswordFragment.class.getName());
					// Passes 3 with the user name and answer, where the phone route passes 1 with
					// the phone and code.
					fragment.setResetData(3, userName, answerStr);//密保问题
				}
			}

			@Override
			public void onFail(IOException exception) {
				ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
			}
		});


	}

	public void setQuestion(String question) {
		qusetionStr = question;
	}

	/**
	 * Must be called before submit; otherwise the verification request carries a null user name.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
