/*
 * Turns a login token into a fully logged-in user session. setUserToken stores the activity,
 * callback and float-view flag, then updateUserInfo fetches the user's details and stores them on
 * the SDK singleton. showBindPhone shows a welcome toast and decides whether phone binding is
 * needed, then checkUserCarid runs real-name verification when it is required. The verification
 * success path then either opens the bind-phone screen or shows the float view and reports the
 * user through the TokenCallback. A game notice page can open after verification starts.
 */
package com.beltevik.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.ac.ActivityBindPhone;
import com.beltevik.sdk.ac.ActivityGameNoticePage;
import com.beltevik.sdk.dialog.UserCardDialog;
import com.beltevik.sdk.dialog.WelcomeToast;
import com.beltevik.sdk.event.GameEvent;
import com.beltevik.sdk.i.TokenCallback;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.Notice;
import com.beltevik.sdk.modle.RespModel;
import com.beltevik.sdk.modle.UserInfo;
import com.beltevik.sdk.tools.Json;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;
import com.beltevik.util.DeviceUtil;
import com.beltevik.util.Logd;

import java.util.HashMap;
import java.util.Map;

/************************************************************
 * 自动登录处理
 *
 */

public class UserToken {
    private static final String TAG = "UserToken";
    private Activity mActivity;
    public TokenCallback mTokenCallback = null;
    /**
     * Set by setUserToken. It decides whether the float view is shown on success and is also
     * passed to the bind-phone screen.
     */
    private boolean showFloatView = true;
    /**
     * Computed in showBindPhone and read later by the verification callback, possibly after the
     * real-name dialog closes.
     */
    private boolean showMobileBind;

    /**
     * The account counts as phone-bound when the profile phone is longer than 10 characters, or
     * when the stored username is 11 characters starting with "1".
     */
    private void showBindPhone() {
        UserInfo user = IlongSDK.mUserInfo;
        if (user != null) {
            showWelcom(IlongSDK.mUserInfo.getUid());
        }
        //手机号码是否绑定过
        boolean isMobileBind = (user.getPhone() != null && user.getPhone().length() > 10);

        String user_name = DeviceUtil.getData(mActivity, "key_uName");
        if (user_name.startsWith("1") && user_name.length() == 11) {
            isMobileBind = true;
        }
        //是否允许绑定手机号
        showMobileBind = IlongSDK.TYPE_USER.equals("USER_NORMAL");
        // Binding is offered only to USER_NORMAL accounts that are not bound, whose stored
        // username has no "@", and when the phone config equals 1. closeVerify then overrides this
        // to false.
        showMobileBind = showMobileBind && !isMobileBind && !user_name.contains("@") && IlongSDK.getPhoneConfig() == 1;
        if (IlongSDK.getInstance().closeVerify) {
            showMobileBind = false;
        }
        Logd.e(TAG, IlongSDK.TYPE_USER + ", " + isMobileBind + ", " + IlongSDK.getPhoneConfig());
        checkUserCarid();
    }

    private void showMobileUi() {
        Intent intent = new Intent(mActivity, ActivityBindPhone.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", IlongSDK.mUserInfo);
        // The float-view flag is handed to ActivityBindPhone, because this path skips the direct
        // showFloatView call.
        bundle.putSerializable("showFloatView", showFloatView);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    private void showNotice() {
        Notice active = IlongSDK.getInstance().packInfoModel.getActive();
        // The notice page opens only when an active notice exists with both a non-empty image URL
        // and a non-empty link.
        if (active != null && !active.getImgUrl().isEmpty() && !active.getUrl().isEmpty()) {
            Intent intent = new Intent(mActivity, ActivityGameNoticePage.class);
            mActivity.startActivity(intent);
        }
    }

    private void showWelcom(String name) {
        try {
            // The welcome text keeps at most the first 12 characters of the uid. Any exception
            // while showing it is only logged, so login continues.
            if (name.length() > 12) {
                name = name.substring(0, 12);
            }
            new WelcomeToast(mActivity, name).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserInfo(Activity activity, String token) {
        String url = Constant.httpsHost + "/Oauth/User/detail";
        Map<String, String> pams = new HashMap<String, String>(0);
        pams.put("access_token", token);
        Logd.e(TAG, "updataUserInfo calling..");
        HttpUtil.newHttpsIntance(activity).httpsPost(activity, url, pams,
                new SdkJsonReqHandler(pams) {

                    @Override
                    public void ReqNo(Object object, NetException exception) {
                        Logd.e("SdkJsonReqHandler", "gettoken: network error...");
                        mTokenCallback.onFailed("network error...");
                    }

                    @Override
                    public void ReqYes(Object object, String result) {
                        Logd.e("SdkJsonReqHandler", "gettoken: " + result);
                        try {
                            RespModel respModel = Json.StringToObj(result, RespModel.class);

                            if (respModel != null && respModel.getErrno() == 200) {
                                UserInfo userInfo = Json.StringToObj(respModel.getData(), UserInfo.class);
                                if (userInfo == null) {
                                    mTokenCallback.onFailed("error..");
                                    Logd.e(TAG, "userInfo is nulll");
                                    return;
                                }
                                // Stores the pay-password field under a key made of the user id
                                // plus "haspay_pwd", so each account on the device has its own
                                // entry.
                                DeviceUtil.saveData(mActivity, userInfo.getId() + "haspay_pwd", userInfo.getPay_password());
                                IlongSDK.AccountId = userInfo.getUid();
                                IlongSDK.mUserInfo = userInfo;
                                GameEvent.login(userInfo.getUid());
                                // The user info and AccountId are stored before showBindPhone
                                // because the later steps read IlongSDK.mUserInfo.
                                showBindPhone();
                            } else {
                                mTokenCallback.onFailed("token error..");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mTokenCallback.onFailed("error..");
                        }
                    }
                });

    }

    public void checkUserCarid() {
        final UserCardDialog.VerifyUserID verifyCallback = new UserCardDialog.VerifyUserID() {
            @Override
            public void onFailed(String msg) {
                Logd.e(TAG, "verifyUserId failed.." + msg);
                mTokenCallback.onFailed(msg);
            }

            @Override
            public void onSuccess() {
                // When binding is required, the bind-phone screen opens instead. This method then
                // neither calls mTokenCallback.onSuccess nor shows the float view.
                if (showMobileBind) {
                    showMobileUi();
                } else {
                    if (showFloatView) {
                        IlongSDK.getInstance().showFloatView();
                    }
                    mTokenCallback.onSuccess(IlongSDK.mUserInfo);
                }
            }
        };
        // With verification closed, the success path runs at once without a dialog.
        if (IlongSDK.getInstance().closeVerify) {
            verifyCallback.onSuccess();
            showNotice();
            return;
        }
        if (IlongSDK.getInstance().getRealNameState(1)) {
            final UserCardDialog dialog = new UserCardDialog(mActivity);
            dialog.setVerify_inf(verifyCallback);
            dialog.setCancelable(true);
            Logd.e(TAG, "mActivity.runOnUiThread calling..");
            // The dialog is shown on the UI thread because this method can run from a network
            // callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
        } else {
            verifyCallback.onSuccess();
        }
        // The notice check runs right after the dialog is queued and does not wait for
        // verification to finish.
        showNotice();
    }

    /**
     * Entry point of the flow. It stores the callback on both this object and the SDK singleton. A
     * null or empty token fails immediately with a toast; any other token is saved and used to
     * fetch the user details.
     */
    public void setUserToken(String token, TokenCallback callback, boolean show) {
        mActivity = IlongSDK.getInstance().mActivity;
        mTokenCallback = callback;
        showFloatView = show;
        IlongSDK.getInstance().mTokenCallback = callback;
        if (null == token || token.length() == 0) {
            Logd.e(TAG, mActivity.getString(R.string.log_token_1));
            IlongSDK.showToast(TextInfo.Login_Failed + ", token error");
            callback.onFailed("token is null");
        } else {
            IlongSDK.mToken = token;
            updateUserInfo(mActivity, token);
        }
    }
}
