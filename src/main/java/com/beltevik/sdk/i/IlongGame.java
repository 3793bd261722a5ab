/*
 * Defines the game-facing SDK entry points: init registers the game id and the callbacks, and the
 * other calls drive login, payment, the floating view, exit and logout.
 */
package com.beltevik.sdk.i;

import android.app.Activity;
import android.os.Bundle;

import com.beltevik.sdk.enums.LoginType;

public interface IlongGame {
    void init(final Activity context, String gameId, ILongInitCallback listener, IlongLoginCallBack loginCallBack, ILongPayCallback payCallback, ILongExitCallback exitCallback);
    void login(LoginType loginType);
    void showUserCenter();
    void pay(Bundle pay);
    void showFloatView();
    void hideFloatView();
    void exitSDK();
    void logout();
}
