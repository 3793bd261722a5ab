/*
 * Analytics events of the SDK. Nothing is sent anywhere; each event is written to the log.
 */
package com.beltevik.sdk.event;

import com.beltevik.util.Logd;

public class GameEvent {
    private static final String TAG = "GameEvent";

    public static void login(String uid) {
        Logd.d(TAG, "login: " + uid);
    }

    public static void buttonClick(String eventName) {
        Logd.d(TAG, "buttonClick: " + eventName);
    }
}
