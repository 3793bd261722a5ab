/*
 * Tells the game the result of a payment: the game's order id on success, otherwise the pay result
 * ("cancel" or "fail").
 */
package com.beltevik.sdk.i;

public interface ILongPayCallback {
    void onSuccess(String orderId);

    void onFailed(String msg);
}
