/*
 * Tells the game that the SDK has exited.
 */
package com.beltevik.sdk.i;

public interface ILongExitCallback {
    void onExit();
}
