/*
 * Called when an edit was saved, so the caller can go back and refresh.
 */
package com.beltevik.sdk.i;

public interface ILongNomalCallback {
    void onBack();
}
