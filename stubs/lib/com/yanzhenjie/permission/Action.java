/*
 * Stand-in for the permission library's (AndPermission's) action: run with the permissions concerned.
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {
    void onAction(List<String> permissions);
}
