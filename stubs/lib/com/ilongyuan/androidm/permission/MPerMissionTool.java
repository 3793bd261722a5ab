/*
 * Stand-in for the outside runtime-permission helper: answers whether permissions are granted.
 */
package com.ilongyuan.androidm.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class MPerMissionTool {
    /**
     * True when the permissions the SDK's prompt explains (phone state, storage) are granted.
     */
    public static boolean hadPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPhonePermision(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
