/*
 * The bind-phone step of a login: the user center opened on its bind-phone page (jumpType 1002),
 * which finishes the activity once the phone is bound. Closing it, bound or not, finishes the login.
 */
package com.beltevik.sdk.ac;

import android.os.Bundle;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.UserCenterActivity;

public class ActivityBindPhone extends UserCenterActivity {
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("jumpType", 1002);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        if (closed) {
            return;
        }
        closed = true;
        IlongSDK.getInstance().mTokenCallback.onSuccess(IlongSDK.mUserInfo);
        if (getIntent().getBooleanExtra("showFloatView", false)) {
            IlongSDK.getInstance().showFloatView();
        }
    }
}
