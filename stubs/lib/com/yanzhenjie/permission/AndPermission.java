/*
 * Stand-in for the permission library's (AndPermission's) request builder. start() checks each
 * permission with checkSelfPermission (it asks the user nothing) and runs the granted action with
 * all of them, or the denied action with those missing.
 */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Action onGranted;
    private Action onDenied;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission onGranted(Action onGranted) {
        this.onGranted = onGranted;
        return this;
    }

    public AndPermission onDenied(Action onDenied) {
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
