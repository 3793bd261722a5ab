/*
 * How IlongSDK.login signs a player in: one-tap quick (guest) login, or the account login page.
 */
package com.beltevik.sdk.enums;

public enum LoginType {
    QUICK,
    ACCOUNT
}
