/*
 * Turns a guest into a normal account: the guest picks a user name and a password, saved with
 * LySdkUserApi.saveUserName and then updatePassword; the stored user record becomes a normal one.
 */
package com.beltevik.sdk.ac;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.sdk.usercenter.helper.NetworkUtils;
import com.beltevik.util.DeviceUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * Neither request is given a user id here; both act through LySdkUserApi. The local user record is
 * rewritten only after both the name and the password are accepted.
 */
public class ActivityUpdateAccount extends Activity {
    private EditText etName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ilong_sdk_update_account);
        etName = (EditText) findViewById(R.id.sdk_update_name_et);
        etPassword = (EditText) findViewById(R.id.sdk_update_password_et);
        findViewById(R.id.sdk_update_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                // Inputs are trimmed first. If either is empty, a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(ActivityUpdateAccount.this, R.string.sdk_login_empty);
                } else {
                    saveName(name, pwd);
                }
            }
        });
    }

    /**
     * First step of the chain. If NetworkUtils.isReturnSuc rejects the reply, the chain ends and
     * no password request is sent.
     */
    private void saveName(final String name, final String pwd) {
        LySdkUserApi.saveUserName(name, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastUtils.show(ActivityUpdateAccount.this, R.string.center_tip_modify_fail);
            }

            @Override
            public void onResponse(String response) {
                if (NetworkUtils.isReturnSuc(ActivityUpdateAccount.this, response)) {
                    savePassword(name, pwd);
                }
            }
        });
    }

    private void savePassword(final String name, final String pwd) {
        // Runs only after the name was accepted. If this step fails, the server keeps the new name
        // while the local record stays as it was.
        LySdkUserApi.updatePassword(pwd, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                ToastUtils.show(ActivityUpdateAccount.this, R.string.center_tip_modify_fail);
            }

            @Override
            public void onResponse(String response) {
                if (!NetworkUtils.isReturnSuc(ActivityUpdateAccount.this, response)) {
                    return;
                }
                // The shared user type switches to normal as soon as the password reply is
                // accepted.
                IlongSDK.TYPE_USER = "USER_NORMAL";
                // Uses the same keys that SdkLoginActivity stores after an account login: TYPE,
                // USERNAME, CONTENT and PWD.
                HashMap<String, String> user = new HashMap<String, String>();
                user.put("TYPE", "USER_NORMAL");
                user.put("USERNAME", name);
                try {
                    // If the encoded sign cannot be built, the method returns before writing
                    // anything, and the page stays open.
                    user.put("CONTENT", SdkLoginActivity.makeContent(name, pwd));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                user.put("PWD", pwd);
                // The stored user record is replaced, and key_uName keeps the new name as the last
                // one used.
                DeviceUtil.writeUserToFile(user, ActivityUpdateAccount.this);
                DeviceUtil.saveData(ActivityUpdateAccount.this, "key_uName", name);
                ToastUtils.show(ActivityUpdateAccount.this, R.string.center_tip_modify_suc);
                // The page closes only after every step has succeeded. Each failure path leaves it
                // open.
                finish();
            }
        });
    }
}
