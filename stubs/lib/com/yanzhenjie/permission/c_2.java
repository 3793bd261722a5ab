/*
 * Stand-in for the obfuscated permission library's request builder. start() checks each
 * permission with checkSelfPermission (it asks the user nothing) and runs the granted action with
 * all of them, or the denied action with those missing.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class c_2 {
    private final Activity activity;
    private String[] permissions = new String[0];
    private a_2 onGranted;
    private a_2 onDenied;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    public c_2 a(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public c_2 a(a_2 onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public c_2 b(a_2 onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public void start() {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            onGranted.onAction(Arrays.asList(permissions));
        } else {
            onDenied.onAction(denied);
        }
    }
}
