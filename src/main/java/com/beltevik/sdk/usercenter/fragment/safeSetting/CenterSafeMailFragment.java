/*
 * Runs the user-center screen for binding, changing or unbinding the account email. On creation it
 * reads the global safety model, builds the form, asks the server for the bound email and wires
 * the buttons. "Send code" requests an email code and starts a 60-second countdown on the button.
 * "Confirm" submits email, code and bindAction: with 0 it verifies the old address and then
 * switches to 2 for a new one, and any other value completes the bind and leaves the page. The
 * async callbacks share emailStr, codeStr, bindAction and hasBindMail, and they write to the views
 * directly.
 */
package com.beltevik.sdk.usercenter.fragment.safeSetting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.BaseFragment;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.sdk.usercenter.dialog.ActionSheetDialog;
import com.beltevik.sdk.usercenter.dialog.CustomDialogLy;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.sdk.usercenter.helper.ToastTool;
import com.beltevik.sdk.usercenter.model.SafeHomeModel;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.util.BaseUtil;
import com.beltevik.util.Logd;

import java.io.IOException;

/**
 * Keeps the form state across the network callbacks and tells the listener passed in whenever a
 * bind, change or unbind succeeds.
 */
@SuppressLint("ValidFragment")
public class CenterSafeMailFragment extends BaseFragment{

    private Context context;
    private EditText etMail;
    private EditText etCode;
    private TextView tvBtnCode;//获取验证码
    private TextView tvBtnSure;//确定
    private TextView tvProblem;//无法验证
    private TextView tv_title1;
    private TimeCount mTimeCount;

    private String emailStr;//输入的邮箱名称
    private String codeStr;//输入验证码的字符串

    /**
     * 0 verifies the currently bound email first, 1 is set by sendData when no email is bound, and
     * 2 follows a verified old email; bindEmail receives it as-is and sendCode only checks whether
     * it is non-zero.
     */
    private int bindAction = 0;
    /**
     * Set in onDestroyView and cleared in onResume, so a late getData response does not touch the
     * title after the view is gone.
     */
    private boolean isDestroy;
    /**
     * True when the global safety model reports no bound email; setTitle then uses the empty-email
     * wording whatever bBind says.
     */
    private boolean newAccount;
    /**
     * Written by sendData and again by getData once the server answers; initView reads it to pick
     * the first title.
     */
    private boolean hasBindMail;

    private CenterSafeSettingFragment.OnSafeSettingBackListener mOnSafeSettingBackListener;

    public CenterSafeMailFragment() {
    }

    /**
     * The listener may be null; both places that fire it check for that first.
     */
    @SuppressLint("ValidFragment")
    public CenterSafeMailFragment(CenterSafeSettingFragment.OnSafeSettingBackListener mOnSafeSettingBackListener) {
        this.mOnSafeSettingBackListener=mOnSafeSettingBackListener;
    }

    /**
     * Posts the reset through runOnUiThread and re-enables the email field and the send button,
     * with its plain label, so the user can enter the second address from scratch.
     */
    private void clearAllData() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                emailStr = "";
                codeStr = "";
                etMail.setText("");
                etCode.setText("");
                setBtnCodeEdit(true, false);
                setMailEdit(true);
            }
        });
    }
    /**
     * 点击了确定
     */
    private void clickSure() {
        // On success with bindAction 0 the page moves to step 2 and stays open; on success with
        // any other action it notifies the listener, pops the page and restores the settings
        // title. A failed request only shows a toast.
        Logd.e("","bindAction:"+bindAction);
        LySdkUserApi.bindEmail(bindAction, emailStr, codeStr, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, TextInfo.Request_Failed);
            }

            @Override
            public void onResponse(String response) {
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    if (bindAction == 0) {
                        bindAction = 2;
                        setTitle(true);
                        //取消倒计时
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        //清空输入，提示接下来验证新邮箱
                        clearAllData();
                        ToastTool.showShortToast(mActivity, R.string.center_safe_new_mail_tip);
                    } else {
                        if (mOnSafeSettingBackListener!=null){
                            mOnSafeSettingBackListener.OnSafeSettingBack();
                        }
                        ToastTool.showShortToast(mActivity, R.string.center_tip_bind_new_suc);
                        backPage();
                        setUserCenterTitle(R.string.center_item_safe);
                    }
                }
            }
        });
    }

    /**
     * Fetches the bound email: data present fills and locks the field and sets hasBindMail, while
     * null or empty data unlocks it and clears the flag. onFail does nothing, so the field stays
     * locked as initView left it.
     */
    private void getData() {
        LySdkUserApi.getBindEmail(new IHttpCallback() {
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onResponse(String response) {
                String returnData = NetworkUtils.getReturnData(mActivity, response);
                if (!TextUtils.isEmpty(returnData)) {
                    JSONObject object = JSON.parseObject(returnData);
                    emailStr = object.getString("email");
                    etMail.setText(emailStr);
                    setMailEdit(false);
                    hasBindMail = true;
                }
                if (TextUtils.isEmpty(returnData)) {
                    hasBindMail = false;
                    setMailEdit(true);
                }
                // setTitle writes to tv_title1 and the host activity, so it runs only while the
                // view is alive.
                if (!isDestroy) {
                    setTitle(!hasBindMail);
                }
            }
        });
    }

    private void initClick() {
        tvBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the trimmed email, then disables the button and shows progress before
                // the request so repeated taps cannot send twice; sendCode re-enables the button
                // on every path except success.
                emailStr = etMail.getText().toString().trim();
                if (emailStr.isEmpty()) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail);
                }else if(!BaseUtil.emailValidation(emailStr)){
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail_form_wrong);
                } else {
                    setBtnCodeEdit(false, false);
                    LoadingDialogHelper.startProgressDialog(mActivity);
                    sendCode();
                }
            }
        });

        tvBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty, but the email format is checked only when a code
                // is sent, not here.
                emailStr = etMail.getText().toString().trim();
                codeStr = etCode.getText().toString().trim();
                if (emailStr.isEmpty()) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_mail);
                } else if (codeStr.isEmpty()) {
                    ToastTool.showShortToast(mActivity, R.string.center_tip_input_phone_code);
                } else {
                    clickSure();
                }
            }
        });
        tvProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });
    }

    private void initView(View view) {
        etMail = view.findViewById(R.id.center_phone_number_et); //中心手机设置手机或者邮箱
        tvBtnCode = view.findViewById(R.id.center_phone_code_send_btn); //向手机或者邮箱获取验证码
        tvBtnSure = view.findViewById(R.id.center_phone_sure_btn);
        tv_title1 = view.findViewById(R.id.center_phone_number_title);
        etCode = view.findViewById(R.id.center_phone_code_et);
        tvProblem = view.findViewById(R.id.center_phone_problem);
        // The problem link starts hidden, and the email field starts locked until getData decides
        // whether it may be edited.
        tvProblem.setVisibility(View.GONE);
        setTitle(!hasBindMail);
        setMailEdit(false);
    }

    private void sendCode() {
        // The boolean tells the API whether this is a later step (bindAction 1 or 2) rather than
        // verification of the old address.
        LySdkUserApi.sendMileCode(bindAction != 0, emailStr, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_fail);
                setBtnCodeEdit(true, false);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    org.json.JSONObject result=new org.json.JSONObject(response);
                    int code=result.getInt("code");
                    //邮箱已被绑定
                    if(code ==311){
                        ToastTool.showShortToast(mActivity,TextInfo.Error_Email_Exist);
                        setBtnCodeEdit(true,false);

                    }else{
                        if (NetworkUtils.isReturnSuc(mActivity, response)) {
                            //获取验证码成功后，倒计时
                            ToastTool.showShortToast(mActivity, R.string.center_tip_send_code_suc);
                            // 60 * 1000 gives a 60000 ms countdown ticking every 1000 ms, during
                            // which the button stays disabled.
                            startCaptureTimeCount(mActivity.getApplicationContext(), 60 * 1000, 1 * 1000, tvBtnCode);
                        } else {
                            //防止提示一直收不到验证码
                            setBtnCodeEdit(true, false);
                        }
                    }

                    LoadingDialogHelper.stopProgressDialog();
                }catch (Exception e){
                    e.printStackTrace();
                    setBtnCodeEdit(true, false);
                    LoadingDialogHelper.stopProgressDialog();
                }
            }
        });
    }

    /**
     * 当bAgain为true的时候显示“重新获取验证码”,
     * 否则表征等待用户点击“获取验证码”
     *
     * @param bAgain
     */
    private void setBtnCodeEdit(boolean enable, boolean bAgain) {
        try {
            if (enable) { //enable
                if (bAgain) {
                    tvBtnCode.setText(R.string.center_safe_setting_code_again);
                } else {
                    tvBtnCode.setText(R.string.pwd_forget_send_code);
                }
                tvBtnCode.setTextColor(Color.argb(255, 255, 141, 39));//255,141,39
                tvBtnCode.setEnabled(true);
            } else { //disable
                tvBtnCode.setTextColor(Color.argb(255, 102, 102, 102));//102,102,102
                tvBtnCode.setEnabled(false);
                tvBtnCode.setFocusable(false);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The isAdded check is needed because getResources throws when the fragment is not attached,
     * which can happen when a network callback arrives late; the disabled path does not reset
     * focusability.
     */
    private void setMailEdit(boolean isEnable) {
        if (isAdded()) {
            if (isEnable) {
                etMail.setTextColor(getResources().getColor(R.color.centerTitle));
                etMail.setEnabled(true);
                etMail.setFocusable(true);
            } else {
                etMail.setTextColor(getResources().getColor(R.color.center_item_gray));
                etMail.setEnabled(false);
            }
        }
    }

    /**
     * newAccount takes precedence; otherwise bBind true shows the first-bind labels and false
     * shows the change-email labels, with the old-email caption. The host activity must be a
     * UserCenterActivity for the cast.
     */
    private void setTitle(boolean bBind) {
        UserCenterActivity activity = (UserCenterActivity) mActivity;
        if (newAccount) {
            activity.setHomeTitle(R.string.ilong_email_null_title);
            tv_title1.setText(R.string.ilong_email_null_label);
            etMail.setHint(R.string.ilong_email_null_hint);
        } else {
            if (bBind) {
                activity.setHomeTitle(R.string.ilong_email_title);
                //第一次绑定邮箱输入时提示
                tv_title1.setText(R.string.ilong_email_label);
            } else {
                activity.setHomeTitle(R.string.center_safe_setting_mail_change);
                //绑定过邮箱，更换邮箱输入时的提示
                tv_title1.setText(R.string.email_old);
            }
            etMail.setHint(R.string.ilong_email_hint);
        }
    }

    /**
     * Drives the send button during the wait and restores its orange, enabled request state in
     * onFinish.
     */
    class TimeCount extends CountDownTimer {
        TextView textView;
        private Context mContext;

        public TimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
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
            // Integer division truncates, so 59500 ms left shows the request text followed by
            // "(59s)".
            textView.setText(TextInfo.Text_Request + "(" + millisUntilFinished / 1000 + "s)");
        }
    }

    /**
     * Offers a single red unlink item, then asks for confirmation; only the positive button acts,
     * unbinding with the emailStr and codeStr last read from the inputs.
     */
    private void showBottomDialog() {
        new ActionSheetDialog(mActivity).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.email_unlink), ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                CustomDialogLy.Builder builder=new CustomDialogLy.Builder(mActivity);
                                builder.setMessage(R.string.exchage_dialog_unbind_email);
                                builder.setCancel(false);
                                builder.setNegativeButton(R.string.exchage_dialog_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        unbindEmail(emailStr,codeStr);
                                    }
                                });
                                builder.create().show();
                            }
                        }).show();
    }

    /**
     * 倒计时
     *
     * @param context           上下文
     * @param millisInFuture    总时间
     * @param countDownInterval 计数的间隔
     */
    private void startCaptureTimeCount(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        // Disabling here, before the first tick, prevents another tap in the gap; the timer is
        // stored so clickSure and onDestroyView can cancel it.
        textView.setEnabled(false);
        textView.setTextColor(Color.argb(255, 102, 102, 102));
        this.mTimeCount = new TimeCount(context, millisInFuture, countDownInterval, textView);
        this.mTimeCount.start();
    }

    /**
     * The progress dialog is stopped on both outcomes; on success the page is popped first, then
     * the toast is shown and the listener is notified.
     */
    private void unbindEmail(String email,String capture) {
        LoadingDialogHelper.startProgressDialog(mActivity);
        LySdkUserApi.unbindEmail(email, capture, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastTool.showShortToast(mActivity, R.string.center_tip_net_error);
                LoadingDialogHelper.stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                LoadingDialogHelper.stopProgressDialog();
                if (NetworkUtils.isReturnSuc(mActivity, response)) {
                    backPage();
                    ToastTool.showShortToast(mActivity, R.string.center_tip_unbind_suc);
                    if (mOnSafeSettingBackListener!=null){
                        mOnSafeSettingBackListener.OnSafeSettingBack();
                    }
                }
            }
        });
    }

    /**
     * 创建视图的时候调用的方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.ilong_center_safe_mail, container, false);
        context= mActivity;
        // A null global model leaves newAccount false, so the usual bind or change wording
        // applies.
        SafeHomeModel safeHomeModel = IlongSDK.mSafehodel;
        if (safeHomeModel != null) {
            if (!safeHomeModel.isBindEmail()) {
                newAccount = true;
            }
        }
        //初始化输入框的基本风格
        initView(view);
        // getData runs after initView because its callback writes to etMail and tv_title1, which
        // must already be bound.
        getData();
        //初始化输入框的点击事件
        initClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Restores the parent title, then cancels the timer so it no longer ticks against a
        // destroyed view; isDestroy also lets a pending getData response skip setTitle.
        setUserCenterTitle(R.string.center_item_safe);
        try {
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isDestroy = true;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Clears the flag again when the fragment returns, so title updates from later responses
        // are allowed.
        isDestroy = false;
        setBackIconVisiable(true);
        super.onResume();
    }

    @Override
    public void sendData(Object data) {
        super.sendData(data);
        // The data must be a non-null Boolean; null throws on unboxing and other types throw
        // ClassCastException. True starts at step 0 (verify the old email) and false starts at 1
        // (bind a first email).
        hasBindMail=(Boolean)data;
        if (hasBindMail) {
            bindAction = 0;
        } else {
            bindAction = 1;
        }
    }
}
