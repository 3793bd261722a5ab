/*
 * Stand-in for the obfuscated permission library's action: run with the permissions concerned.
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface a_2 {
    void onAction(List<String> permissions);
}
