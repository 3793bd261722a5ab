/*
 * Drives the email branch of password recovery. The user enters an address and requests a code,
 * then submits the address and code for verification; on success the page hands over to
 * SetNewPasswordFragment. While a send request is in flight the send-code button stays disabled,
 * and after a successful send a 60-second TimeCount keeps it disabled until it finishes. The host
 * must be ForgetPasswordActivity, because the title and back-icon updates cast mActivity to it.
 * onResume and onDestroyView switch the host header between this page's title and the guide title.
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
import com.beltevik.util.BaseUtil;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;

/**
 * 找回密码-邮箱找回
 *
 */
public class ForgetEMailFragment extends BaseFragment {

    private Context context;
    private EditText emailAddressEt;
    private EditText emailCodeEt;
    /**
     * Both click handlers read the input field into this before calling sendCode or clickSure, so
     * those calls always use the address from the latest click.
     */
    private String emailStr = "";
    private String codeStr;
    private TextView emailSendCodeTv;
    private TextView emailNextTv;
    /**
     * The running countdown; a new timer replaces it on each successful send, and onDestroyView
     * cancels it.
     */
    private TimeCount mTimeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_forget_mail, container, false);
        context = mActivity;
        // initView must run before initClick, because the listeners are attached to views that
        // initView looks up.
        initView(view);
        initClick();
        return view;
    }

    @Override
    public void setBackIconVisiable(boolean visiable) {
        ((ForgetPasswordActivity)mActivity).setBackIconVisiable(visiable);
    }

    public void setMainTitle(int resid) {
        ((ForgetPasswordActivity)mActivity).setHomeTitle(resid);
    }

    /**
     * 进入确认新密码单号
     */
    private void clickSure() {
        // Only a reply that NetworkUtils.isReturnSuc accepts moves on to the new-password step;
        // any other reply makes this callback do nothing more.
        LySdkUserApi.verifyEMailCode(emailStr, codeStr, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_verify_fail);
            }

            @Override
            public void onResponse(String result) {
                if (NetworkUtils.isReturnSuc(mActivity, result)) {
                    backPage();
                    SetNewPasswordFragment setNewPasswordFragment = new SetNewPasswordFragment();
                    jumpNextFragment(setNewPasswordFragment, SetNewPasswordFragment.class.getName());
                    // Called after the fragment is handed to jumpNextFragment. It passes 2
                    // together with the email and code that were just verified.
                    setNewPasswordFragment.setResetData(2, emailStr, codeStr);
                    // Runs after the jump so the header shows the new-password title.
                    setMainTitle(R.string.forget_set_new_pw_title);
                }
            }
        });
    }

    private void initClick() {

        emailSendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the format check through BaseUtil.emailValidation.
                // Either failure shows a toast and leaves the button enabled.
                emailStr = emailAddressEt.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail);
                    return;
                }
                if (!BaseUtil.emailValidation(emailStr)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail_form_wrong);
                    return;
                }
                // The button is disabled and the progress dialog shown before the request, so
                // repeated taps cannot start a second send. sendCode closes the dialog on every
                // outcome. It re-enables the button on failure and leaves that to the countdown on
                // success.
                setBtnCodeEdit(false, false);
                LoadingDialogHelper.startProgressDialog(mActivity);
                sendCode();
            }
        });

        //下一步
        emailNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: email empty, email format, code empty. Only the first
                // failure is reported, and clickSure runs only when all three pass.
                emailStr = emailAddressEt.getText().toString().trim();
                codeStr = emailCodeEt.getText().toString().trim();
                if (TextUtils.isEmpty(emailStr)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail);
                } else if (!BaseUtil.emailValidation(emailStr)) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail_form_wrong);
                } else if (codeStr.isEmpty()) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone_code);
                } else {
                    clickSure();
                }
            }
        });
    }

    private void initView(View view) {
        emailAddressEt = (EditText) view.findViewById(R.id.forget_email_address_et);
        emailCodeEt = (EditText) view.findViewById(R.id.forget_email_code_et);
        emailSendCodeTv = (TextView) view.findViewById(R.id.forget_email_send_code_tv);
        emailNextTv = (TextView) view.findViewById(R.id.forget_email_next_tv);

        // The next button gets 15dp side margins and a 45dp height. The top margin is 50dp in
        // portrait and 15dp in landscape.
        LinearLayout.LayoutParams btLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(mActivity, 45f));

        if (DeviceUtil.isScreenOriatationPortrait(mActivity)) {
            btLayoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15f), DeviceUtil.dip2px(mActivity, 50f), DeviceUtil.dip2px(mActivity, 15f), 0);
        } else {
            btLayoutParams.setMargins(DeviceUtil.dip2px(mActivity, 15f), DeviceUtil.dip2px(mActivity, 15f), DeviceUtil.dip2px(mActivity, 15f), 0);
        }
        emailNextTv.setLayoutParams(btLayoutParams);
    }

    //发送验证码
    private void sendCode() {
        LySdkUserApi.sendEMailCode(emailStr, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
                setBtnCodeEdit(true, false);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                if (NetworkUtils.isReturnSuc(mActivity, response)) {

                    // A 60,000 ms countdown ticking every 1,000 ms keeps the send button disabled
                    // for about a minute.
                    startCaptureTimeCount(mActivity.getApplicationContext(), 60*1000, 1000, emailSendCodeTv);
                    Toast.makeText(mActivity, R.string.sms_send_success, Toast.LENGTH_LONG).show();
                } else {
                    setBtnCodeEdit(true, false);
                }
                // The dialog is closed on both the accepted and the rejected branch.
                LoadingDialogHelper.stopProgressDialog();
            }
        });
    }

    /**
     * isEnable chooses enabled or disabled. isAgain matters only when enabling, where it picks the
     * resend label over the first-send label.
     */
    private void setBtnCodeEdit(boolean isEnable, boolean isAgain) {
        try {
            if (isEnable) {
                if (isAgain) {
                    emailSendCodeTv.setText(R.string.center_safe_setting_code_again);
                } else {
                    emailSendCodeTv.setText(R.string.pwd_forget_send_code);
                }
                // This enabled color is the one TimeCount.onFinish restores. The grey in the
                // disabled branch matches onTick and startCaptureTimeCount.
                emailSendCodeTv.setTextColor(Color.argb(0xff, 0xff, 0x8d, 0x27));
                emailSendCodeTv.setEnabled(true);
            } else {
                emailSendCodeTv.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
                emailSendCodeTv.setEnabled(false);
                emailSendCodeTv.setFocusable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCaptureTimeCount(Context context, long countTime, long countDownInterval, TextView button) {
        //设置按钮为不可点击
        button.setEnabled(false);
        button.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
        mTimeCount = new TimeCount(context, countTime, countDownInterval, button);
        mTimeCount.start();
    }

    /**
     * Countdown that owns the send button's label. Each tick shows TextInfo.Text_Request with the
     * whole seconds left; finishing restores the plain label, the enabled color and clickability.
     */
    class TimeCount extends CountDownTimer {
        private Context mContext;
        TextView textView;

        public TimeCount(Context mContext, long millisInFuture, long countDownInterval, TextView view) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            textView = view;
            this.mContext = mContext;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setTextColor(Color.argb(0xff, 0x66, 0x66, 0x66));
            // Integer division truncates. For example, 59,400 ms left shows as 59s, and 999 ms
            // left shows as 0s.
            textView.setText(TextInfo.Text_Request + "(" + millisUntilFinished / 1000 + "s)");
        }


        @Override
        public void onFinish() {
            textView.setText(TextInfo.Text_Request);
            textView.setTextColor(Color.argb(0xff, 0xff, 0x8d, 0x27));
            textView.setEnabled(true);
        }


    }

    @Override
    public void onDestroyView() {
        // Runs before super so the guide page's title is back and the back icon is hidden once
        // this page's view goes away.
        setMainTitle(R.string.forget_password_title);
        setBackIconVisiable(false);
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-applied on every resume, so this page's title and back icon return even after another
        // page has changed the header.
        setMainTitle(R.string.forget_password_email_title);
        setBackIconVisiable(true);
        super.onResume();
    }




}
