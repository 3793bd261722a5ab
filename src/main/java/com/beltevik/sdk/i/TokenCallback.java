/*
 * Result of exchanging a login token for the user's details.
 */
package com.beltevik.sdk.i;

import com.beltevik.sdk.modle.UserInfo;

public interface TokenCallback {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
