/*
 * Tells the game whether SDK initialisation (the pack-config fetch) succeeded.
 */
package com.beltevik.sdk.i;

public interface ILongInitCallback {
    void onSuccess();

    void onFailed();
}
