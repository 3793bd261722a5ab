/*
 * Checks the order fields a game passes in a Bundle before payment and adds the access token to
 * that same Bundle. Each missing or malformed field is only written to the error log and does not
 * change the result. The method returns false only when an exception escapes, for example from a
 * null bundle or context; otherwise it returns true with access_token stored.
 */
package com.beltevik.sdk.ac.login;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ilongyuan.sdk.common.R;
import com.beltevik.util.Logd;

public class Pay {
    private final static String TAG = "Pay";

    /**
     * 验证支付传递的参数合法性
     */
    public static boolean verifyParam(Bundle bundle, Activity context, String accessToken) {
        try {
            //检查参数合法性
            String amount = bundle.getString("amount");
            String app_order_id = bundle.getString("app_order_id");
            String app_uid = bundle.getString("app_uid");
            String notify_uri = bundle.getString("notify_uri");
            String product_name = bundle.getString("product_name");
            String product_id = bundle.getString("product_id");
            String app_username = bundle.getString("app_username");
            // amount shorter than 4 characters is reported, e.g. "100" is logged while "1000" is
            // not.
            if (amount == null || amount.length() < 4) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_4));
            }
            if (app_order_id == null || app_order_id.length() == 0) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_5));
            }
            // Any value starting with http, including https, satisfies this check.
            if (notify_uri == null || !notify_uri.startsWith("http")) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_6));
            }

            if (product_name == null || product_name.length() < 1) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_7));
            }

            if (product_id == null || product_id.length() < 1) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_8));
            }

            if (app_username == null || app_username.length() == 0) {
                Log.e(TAG, context.getString(R.string.ilong_sdk_log_9));
            }

            if (app_uid == null || app_uid.length() == 0) {
                Logd.e(TAG, context.getString(R.string.ilong_sdk_log_10));
            }
            // The caller's Bundle is changed in place, so the token goes along with the order
            // fields.
            bundle.putString("access_token", accessToken);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
