/*
 * Runs the last step of password recovery: it reads a new password twice, checks it locally, sends
 * it to the reset call matching the recovery method, and closes or steps back based on the reply.
 * The host first calls setResetData to store the method and the account and code or answer. The
 * button handler validates the input, starts a loading dialog and picks one of three request
 * methods. Each request callback stops that dialog, and the shared SetPwdResult decides whether to
 * finish the activity or return to the previous page.
 */
package com.beltevik.sdk.forgetpw;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.io.IOException;

import org.json.JSONObject;

public class SetNewPasswordFragment extends BaseFragment {
    private EditText setNewPwEt, confirmPwEt;
    private TextView setNewSureTv;
    private String phoneOrEMailOrUNameStr = "";//手机号 or 邮箱 or 用户名
    private String codeOrAnswerStr = "";//手机验证码 or 邮箱验证码/安全问题答案
    private int resetType;//修改密码访问接口标示 1：手机 2：邮箱 3：安全问题
    /**
     * Holds the trimmed password read at the last valid click; the request methods send this
     * field, so it must be set before they run.
     */
    private String setNewPw;
    private String confirmPw;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forget_set_new, container, false);

        // Keeps the host activity as a Context for ToastUtils; it is the same object as mActivity.
        context = mActivity;
        // 初始化界面
        initView(view);
        // 初始化数据
        initData();
        // 初始化监听
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Puts back the title of the page that follows once this view is removed.
        setMainTitle(R.string.forget_password_title);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Sets this page's title and shows the back icon on every resume, so returning to the page
        // restores its header.
        setMainTitle(R.string.forget_set_new_pw_title);
        setBackIconVisiable(true);
        super.onResume();
    }

    private void initData() {
    }

    // 初始化 View 监听
    private void initClick() {
        setNewSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before checking, so " abc123 " and "abc123" count as the
                // same 6-character password.
                setNewPw = setNewPwEt.getText().toString().trim();
                confirmPw = confirmPwEt.getText().toString().trim();

                // Checks run in order and only the first failure shows a toast: empty new
                // password, empty confirmation, mismatch, then length.
                if (TextUtils.isEmpty(setNewPw)) {
                    ToastTool.showShortToast(mActivity,
                            R.string.forget_set_new_pw_hint);
                } else if (TextUtils.isEmpty(confirmPw)) {
                    ToastTool.showShortToast(mActivity,
                            R.string.forget_set_new_pw_hint2);
                } else if (!setNewPw.equals(confirmPw)) {
                    ToastTool.showShortToast(mActivity,
                            R.string.forget_set_new_pw_hint3);
                } else if (setNewPw.length() < 6) {
                    ToastUtils.show(context,R.string.pwd_length_tips);
                } else if (setNewPw.length() > 16) {
                    ToastUtils.show(context,R.string.pwd_length_tips);
                } else {
                    // The dialog opens before the request, and both onFail and onResponse of each
                    // callback close it.
                    LoadingDialogHelper.startProgressDialog(mActivity);
                    // A resetType left at its default of 0 matches no case, so setResetData must
                    // have set 1, 2 or 3 beforehand.
                    switch (resetType) {
                        case 1://手机
                            httpSetNewPasswordByPhone();
                            break;
                        case 2://邮箱
                            httpSetNewPasswordByEMail();
                            break;
                        case 3://安全问题
                            httpSetNewPasswordByQuestion();
                            break;
                    }
                }
            }
        });
    }

    private void initView(View view) {
        setNewPwEt = (EditText) view.findViewById(R.id.forget_set_new_pw_et);
        confirmPwEt = (EditText) view
                .findViewById(R.id.forget_confirm_pw_et);
        setNewSureTv = (TextView) view.findViewById(R.id.forget_set_new_sure_tv);

        // Gives the sure button a full-width row 45dp high, with 15dp side margins and a top margin
        // of 50dp in portrait or 15dp in landscape.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                DeviceUtil.dip2px(mActivity, 45));
        if(DeviceUtil.isScreenOriatationPortrait(mActivity)) {
            layoutParams.setMargins(
                    DeviceUtil.dip2px(mActivity, 15),
                    DeviceUtil.dip2px(mActivity, 50),
                    DeviceUtil.dip2px(mActivity, 15),
                    0);
        } else {
            layoutParams.setMargins(
                    DeviceUtil.dip2px(mActivity, 15),
                    DeviceUtil.dip2px(mActivity, 15),
                    DeviceUtil.dip2px(mActivity, 15),
                    0);
        }
        setNewSureTv.setLayoutParams(layoutParams);
    }

    /**
     * 回退所有页面
     */
    private void backAllPage() {
        FragmentManager fm = mActivity.getFragmentManager();
        // The loop ends only when the back stack is empty.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    /**
     * Both header helpers cast mActivity, so this fragment must be hosted by
     * ForgetPasswordActivity or the cast throws.
     */
    @Override
    public void setBackIconVisiable(boolean visiable) {
        ((ForgetPasswordActivity) mActivity)
                .setBackIconVisiable(visiable);
    }

    public void setMainTitle(int resId) {
        ((ForgetPasswordActivity) mActivity).setHomeTitle(resId);
    }

    // 设置访问方式
    public void setResetData(int resetType, String phoneOrEMailOrUNameStr,
                             String codeOrAnswerStr) {
        // Stores the method code and the two strings as given; they are passed on unchanged to the
        // LySdkUserApi reset calls.
        this.resetType = resetType;
        this.phoneOrEMailOrUNameStr = phoneOrEMailOrUNameStr;
        this.codeOrAnswerStr = codeOrAnswerStr;
    }

    // 修改密码
    private void httpSetNewPasswordByPhone() {
        // Sends the phone number, the SMS code and the new password.
        LySdkUserApi.resetPasswordByPhone(phoneOrEMailOrUNameStr,codeOrAnswerStr,setNewPw,new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity,R.string.forget_set_new_pw_fail);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String json) {
                Logd.e("tag",json);
                // The success toast depends on NetworkUtils.isReturnSuc, while closing or going
                // back depends on the separate errno check in SetPwdResult.
                if(NetworkUtils.isReturnSuc(mActivity,json)){
                    ToastTool.showShortToast(mActivity,R.string.forget_set_new_pw_success);
                }
                LoadingDialogHelper.stopProgressDialog();
                // Runs even when the toast check fails, so every reply leads to either finishing
                // or going back.
                SetPwdResult(json);
            }
        });
    }

    private void httpSetNewPasswordByEMail() {
        // Same flow as the phone version, with the email address and the email code.
        LySdkUserApi.resetPasswordByEMail(phoneOrEMailOrUNameStr,codeOrAnswerStr,setNewPw,new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.forget_set_new_pw_fail);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String json) {
                Logd.e("tag", json);
                if (NetworkUtils.isReturnSuc(mActivity, json)) {
                    ToastTool.showShortToast(mActivity, R.string.forget_set_new_pw_success);
                }
                LoadingDialogHelper.stopProgressDialog();
                SetPwdResult(json);
            }
        });
    }

    private void httpSetNewPasswordByQuestion() {

        // Same flow again, with the username and the security answer.
        LySdkUserApi.resetPasswordByQuestion(phoneOrEMailOrUNameStr,codeOrAnswerStr,setNewPw,new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity,R.string.forget_set_new_pw_fail);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String json) {
                Logd.e("tag",json);
                if(NetworkUtils.isReturnSuc(mActivity,json)){
                    ToastTool.showShortToast(mActivity,R.string.forget_set_new_pw_success);
                }
                LoadingDialogHelper.stopProgressDialog();
                SetPwdResult(json);
            }
        });

    }

    private void SetPwdResult(String result) {
        try {
            JSONObject object = new JSONObject(result);
            int errno = object.getInt("errno");
            // Only errno 200 finishes the host activity; any other code goes back one page.
            // Unparsable JSON or a missing errno ends in the catch and leaves the page as it is.
            if (errno == 200) {

                // 修改密码成功，关闭 Activity
                getActivity().finish();
            } else {
                // 修改密码失败
                backPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
