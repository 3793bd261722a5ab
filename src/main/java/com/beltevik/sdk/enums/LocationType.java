/*
 * The screen edge a floating view sits on (see FloatLocation).
 */
package com.beltevik.sdk.enums;

public enum LocationType {
    LEFT,
    RIGHT
}
