/*
 * The real-name check at login: real name and ID number, checked locally and sent with
 * LySdkUserApi.bindUserCard. A reply with errno 200 or 102 marks the user verified and calls
 * onSuccess; cancelling calls onFailed.
 */
package com.beltevik.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.tools.ToastUtils;
import com.beltevik.sdk.usercenter.helper.IHttpCallback;
import com.beltevik.sdk.usercenter.helper.LySdkUserApi;
import com.beltevik.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * setVerify_inf must be called before the user can cancel or pass the check, because both paths
 * call the VerifyUserID it sets.
 */
public class UserCardDialog extends Dialog {
    private Activity activity;
    private EditText etName;
    private EditText etCard;
    private VerifyUserID verify;

    /**
     * Layout and listeners are set up here. Showing the dialog is left to the caller.
     */
    public UserCardDialog(Activity activity) {
        super(activity, R.style.security_dialog);
        this.activity = activity;
        setContentView(R.layout.ilong_dialog_user_card);
        etName = (EditText) findViewById(R.id.user_card_name_et);
        etCard = (EditText) findViewById(R.id.user_card_id_et);
        findViewById(R.id.user_card_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String card = etCard.getText().toString().trim();
                // The name is checked before the ID number, and only the first failing check's tip
                // is shown. Nothing is sent until both checks pass.
                if (!DeviceUtil.isValidateAllUserName(name)) {
                    ToastUtils.show(activity, R.string.card_tips_1);
                } else if (!DeviceUtil.isValidatedAllIdcard(card)) {
                    ToastUtils.show(activity, R.string.card_tips_2);
                } else {
                    bindUserCard(name, card);
                }
            }
        });
        findViewById(R.id.user_card_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss() so that the cancel listener below runs
                // and reports the cancellation.
                cancel();
            }
        });
        // The cancel button and the back key both end here.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                verify.onFailed(activity.getString(R.string.user_card_cancelled));
            }
        });
    }

    public void setVerify_inf(VerifyUserID verify) {
        this.verify = verify;
    }

    private void bindUserCard(final String name, final String card) {
        LySdkUserApi.bindUserCard(name, card, new IHttpCallback() {
            @Override
            public void onFail(IOException e) {
                // On a network failure, only a toast is shown and the dialog stays open for
                // another try.
                ToastUtils.show(activity, R.string.card_tips_verify_failed);
            }

            @Override
            public void onResponse(String response) {
                try {
                    int errno = new JSONObject(response).getInt("errno");
                    // Both 200 and 102 mark the user verified. Only the tip differs: 200 shows
                    // card_tips_3 and 102 shows card_tips_4.
                    if (errno == 200 || errno == 102) {
                        ToastUtils.show(activity, errno == 200 ? R.string.card_tips_3 : R.string.card_tips_4);
                        // Writing "1" into the shared user makes IlongSDK.getRealNameState return
                        // false from then on.
                        IlongSDK.mUserInfo.setVerify("1");
                        IlongSDK.mUserInfo.setRealname(name);
                        IlongSDK.mUserInfo.setIdcard(card);
                        // dismiss() does not fire the cancel listener, so a success reports
                        // onSuccess alone.
                        dismiss();
                        verify.onSuccess();
                    } else {
                        // Any other errno shows card_tips_1 and keeps the dialog open.
                        ToastUtils.show(activity, R.string.card_tips_1);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that has no errno, is only logged. The
                    // dialog stays open with no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onFailed comes only from a cancel, whether by the cancel button or the back key. onSuccess
     * comes after the dialog has been dismissed on an accepted reply.
     */
    public interface VerifyUserID {
        void onFailed(String msg);

        void onSuccess();
    }
}
