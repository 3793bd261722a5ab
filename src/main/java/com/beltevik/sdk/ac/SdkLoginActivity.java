/*
 * The account login page: name or e-mail and password, sent through Login.loginUrl. A success
 * stores the user and hands the token to IlongSDK.callbackLogin; a reply asking for an activation
 * code opens ActivationDialog and logs in again once the code is accepted.
 */
package com.beltevik.sdk.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.ac.login.Login;
import com.beltevik.sdk.dialog.ActivationDialog;
import com.beltevik.sdk.dialog.LyProgressDialog;
import com.beltevik.sdk.forgetpw.ForgetPasswordActivity;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.modle.ActivationMethod;
import com.beltevik.sdk.modle.RespModel;
import com.beltevik.sdk.modle.ResponseData;
import com.beltevik.sdk.tools.Json;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.tools.http.HttpUtil;
import com.beltevik.sdk.tools.http.NetException;
import com.beltevik.sdk.tools.http.SdkJsonReqHandler;
import com.beltevik.util.DeviceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Started from IlongSDK.login for any type except QUICK. It finishes itself only after a
 * successful login.
 */
public class SdkLoginActivity extends Activity {
    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ilong_sdk_login);
        etAccount = (EditText) findViewById(R.id.sdk_login_account_et);
        etPassword = (EditText) findViewById(R.id.sdk_login_password_et);
        findViewById(R.id.sdk_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etAccount.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                // Inputs are trimmed first. If either is empty, a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(SdkLoginActivity.this, R.string.sdk_login_empty);
                } else {
                    login(name, pwd);
                }
            }
        });
        findViewById(R.id.sdk_login_forgot_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password page opens on top of this one, and this page stays
                // underneath.
                startActivity(new Intent(SdkLoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    /**
     * The stored login sign of a normal user: encoded JSON {"username","password"}.
     */
    static String makeContent(String name, String pwd) throws Exception {
        // Builds a two-key JSON object and passes its text to DeviceUtil.encodeData.
        // ActivityUpdateAccount uses this too, so both paths store the sign in one form.
        JSONObject user = new JSONObject();
        user.put("username", name);
        user.put("password", pwd);
        return DeviceUtil.encodeData(user.toString());
    }

    private void login(final String name, final String pwd) {
        // This map is the request input, and after a success, with TYPE added, it is also the user
        // record written to storage.
        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("USERNAME", name);
        data.put("PWD", pwd);
        try {
            data.put("CONTENT", makeContent(name, pwd));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, TextInfo.Login_Failed);
            return;
        }
        Map<String, Object> params = Login.loginUrl(this, data);
        // Login.loginUrl returns the post fields with the address under "url". Removing that key
        // keeps the address out of the posted fields.
        String url = (String) params.remove("url");
        // The progress dialog stays up until either ReqNo or ReqYes dismisses it.
        final LyProgressDialog progress = new LyProgressDialog(this);
        progress.show();
        HttpUtil.newHttpsIntance(this).httpsPost(this, url, params, new SdkJsonReqHandler(params) {

            @Override
            public void ReqNo(Object object, NetException exception) {
                progress.dismiss();
                // On a network failure, the NetException message is appended to the failure text.
                ToastUtils.show(SdkLoginActivity.this, TextInfo.Login_Failed + ", " + exception.getMessage());
            }

            @Override
            public void ReqYes(Object object, String result) {
                progress.dismiss();
                // errno picks the branch. data is itself a JSON string and is parsed a second time
                // into a model that depends on the branch.
                RespModel resp = Json.StringToObj(result, RespModel.class);
                // On success, data parses to ResponseData, and its code is the login token.
                if (resp.getErrno() == 200) {
                    String token = Json.StringToObj(resp.getData(), ResponseData.class).getCode();
                    IlongSDK.TYPE_USER = "USER_NORMAL";
                    data.put("TYPE", "USER_NORMAL");
                    DeviceUtil.writeUserToFile(data, SdkLoginActivity.this);
                    DeviceUtil.saveData(SdkLoginActivity.this, "key_uName", name);
                    // Clears the logout flag that IlongSDK.logout sets.
                    DeviceUtil.setLogout(SdkLoginActivity.this, false);
                    // The page closes before the token is handed on. callbackLogin is the wrapper
                    // set up in IlongSDK.init, which loads the user before the game hears
                    // onSuccess.
                    finish();
                    IlongSDK.getInstance().callbackLogin.onSuccess(token);
                } else if (resp.getErrno() == 410) {
                    ActivationDialog dialog = new ActivationDialog(SdkLoginActivity.this);
                    dialog.setNameAndNotice(name, Json.StringToObj(resp.getData(), ActivationMethod.class));
                    dialog.setOnStatusListener(new ActivationDialog.OnActivationStatusListener() {
                        @Override
                        public void onComplete() {
                            // Once activation completes, the whole login runs again with the same
                            // name and password, including a new progress dialog. Cancelling
                            // leaves the page open with no message.
                            login(name, pwd);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    // For any other errno, the server's msg from the raw reply is appended. A
                    // reply with msg "x" shows "Login failed, x".
                    ToastUtils.show(SdkLoginActivity.this,
                            TextInfo.Login_Failed + ", " + JSON.parseObject(result).getString("msg"));
                }
            }
        });
    }
}
