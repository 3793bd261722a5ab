/*
 * Tells the game the result of a login: the token on success, a message on failure, and a switch
 * of account requested from the user center.
 */
package com.beltevik.sdk.i;

public interface IlongLoginCallBack {
    void onSuccess(String token);

    void onFailed(String msg);

    void onSwitchAccount(String msg);
}
