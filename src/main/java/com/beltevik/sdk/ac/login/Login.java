/*
 * Builds login request parameters and checks registration input before any request is sent.
 * loginUrl picks one of two login endpoints depending on whether the user name holds an @. It
 * returns the request fields and the chosen address together in one map, so callers must separate
 * them. The three verifyRegParam methods check user name, code and password in that order. For the
 * first field that fails, they show a toast and return false, so one attempt never shows more than
 * one message.
 */
package com.beltevik.sdk.ac.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Login {

    /**
     * 提供给登陆接口
     */
    public static Map<String, Object> loginUrl(Activity context, HashMap<String, String> data) {
        // USERNAME must be present; a null value fails at the contains check below with a
        // NullPointerException.
        String UserName = data.get("USERNAME");
        String PWD = data.get("PWD");
        String CONTENT = data.get("CONTENT");
        Map<String, Object> params = new HashMap<>(0);
        //判断登陆方式
        String url;
        if (UserName.contains("@")) {
            url = Constant.httpsHost + "/account/user/session";
            params.put("clientId", IlongSDK.getInstance().getAppId());
            params.put("email", UserName);
            params.put("password", PWD);
        } else {
            url = Constant.httpsHost + "/Api/Oauth/quickLogin";
            params.put("client_id", IlongSDK.getInstance().getAppId());
            params.put("sign", CONTENT);
            params.put("pack_key", IlongSDK.getInstance().getSid());//游戏包密钥
            params.put("os", "android");
            params.put("os_version", DeviceUtil.getVersionCode(context));
            params.put("manufacturer", DeviceUtil.getPhoneManufacturer());
            params.put("brand", DeviceUtil.getPhoneBrand());
            params.put("imei", DeviceUtil.getIMEI(context));
            params.put("sdk_version_code", "4.5.7.4a");
        }
        // The endpoint travels inside the same map as the request fields, under the key url, for
        // both branches.
        params.put("url", url);
        return params;
    }
    /**
     * 检查邮箱注册参数
     */
    public static boolean verifyRegParamForEMail(Context mContext,String username, String authCode ,String password) {
        String email_pattern="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (TextUtils.isEmpty(username) || !username.matches(email_pattern)) {
            Toast.makeText(mContext, R.string.center_safe_mail_mail_tip, Toast.LENGTH_LONG).show();
            return false;
        }
        // Code lengths 4 to 8 inclusive pass; the same bound is used by all three registration
        // validators.
        if (authCode == null || authCode.isEmpty() || authCode.length() < 4 || authCode.length() > 8) {
            ToastUtils.show(mContext,TextInfo.Common_Code_Error);
            return false;
        }

        // password must not be null here; lengths 6 to 16 inclusive pass.
        if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(mContext, R.string.pwd_length_tips, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
    /**
     * 检查手机注册参数
     */
    public static boolean verifyRegParamPhone(Context mContext,String phone, String authCode ,String password) {
        // Only the length of 11 and the leading 1 are checked, e.g. 13800000000 passes and
        // 23800000000 fails.
        if (phone == null || phone.isEmpty() || phone.length() != 11||!phone.startsWith("1")) {
            ToastUtils.show(mContext, R.string.text_input_phone_length11);
            return false;
        }
        if (authCode == null || authCode.isEmpty() || authCode.length() < 4 || authCode.length() > 8) {
            ToastUtils.show(mContext,TextInfo.Common_Code_Error);
            return false;
        }
        // Empty and wrong-length passwords get different messages here, and null is handled,
        // unlike the other two validators.
        if (password == null || password.isEmpty()) {
            ToastUtils.show(mContext, R.string.text_input_pwd);
            return false;
        }else if (password.length() < 6) {
            ToastUtils.show(mContext, R.string.pwd_length_tips);
            return false;
        }else if (password.length() > 16) {
            ToastUtils.show(mContext, R.string.pwd_length_tips);
            return false;
        }
        return true;
    }
    /**
     * 检查用户名注册参数
     */
    public static boolean verifyRegParamUserName(Context mContext,String username, String authCode ,String password) {
        String regex = "^[A-Za-z]+$";
        String regex2 = "^[0-9a-zA-Z_]+$";

        // username must not be null; checking length first guarantees substring(0, 1) below has a
        // character to take.
        if (username.length() < 6 || username.length() > 16) {
            Toast.makeText(mContext, R.string.center_tip_intput_err, Toast.LENGTH_LONG).show();

            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        // First character must be an ASCII letter, e.g. 1abcde fails here.
        Matcher matcher = pattern.matcher(username.substring(0, 1));
        if (!matcher.matches()) {
            Toast.makeText(mContext, R.string.center_tip_intput_err, Toast.LENGTH_LONG).show();
            return false;
        }
        Pattern pattern2 = Pattern.compile(regex2);
        // The whole name may hold only letters, digits and underscore, e.g. a_1234 passes and
        // ab-123 fails.
        Matcher matcher2 = pattern2.matcher(username);
        if (!matcher2.matches() || username.length() < 6) {
            Toast.makeText(mContext, R.string.center_tip_intput_err, Toast.LENGTH_LONG).show();
            return false;
        }

        if (authCode == null || authCode.isEmpty() || authCode.length() < 4 || authCode.length() > 8) {
            ToastUtils.show(mContext,TextInfo.Common_Code_Error);
            return false;
        }

        if (password.length() < 6 || password.length() > 16) {
            Toast.makeText(mContext, R.string.pwd_length_tips, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

}
