/*
 * Shows toasts only while the app's own package owns the top activity of the most recent task.
 * showLongToast and showShortToast share one static Toast. The first call builds it with the
 * application's context, and every later call changes its text and sets its own duration.
 * showPersonalShortToast builds a new toast on every call and never touches the shared one.
 */
package com.beltevik.sdk.usercenter.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import java.util.List;

public class ToastTool {
    /**
     * Created by the first shared show call and never reset afterward; it holds no activity.
     */
    private static Toast toast;

    /**
     * Checks only the top activity of the first task from getRunningTasks(1) with a substring test
     * on its component string; a null or empty list gives false.
     */
    public static boolean isActivityRunning(String packageName, Context context) {
        boolean isRunning = false;
        // 获取activity管理对象
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        String className = null;
        if (list != null && list.size() > 0) {
            className = list.get(0).topActivity.toString();
        }
        if (className != null) {
            isRunning = className.contains(packageName);
        }
        return isRunning;
    }

    public static void showLongToast(Context context, int res) {
        if (context == null) {
            return;
        }
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_LONG);
        }else{
            toast.setText(res);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        // Skipped while another app is in front, but the text has already been updated for the
        // next show.
        if(isActivityRunning(context.getPackageName(),context)) {
            toast.show();
        }

    }


    public static void showPersonalShortToast(Context context, int res) {
        if (context == null) {
            return;
        }
        if(isActivityRunning(context.getPackageName(),context)){
            // A new toast each time, so this call never changes the shared toast's text or length.
            Toast.makeText(context,res,Toast.LENGTH_SHORT).show();
        }

    }

    public static void showShortToast(Context context, int res) {
        if (context == null) {
            return;
        }
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT);
        }else{
            toast.setText(res);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if(isActivityRunning(context.getPackageName(),context)) {
            toast.show();
        }
    }

    public static void showLongToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
        }

        if(isActivityRunning(context.getPackageName(),context)) {
            toast.show();
        }
    }

    public static void showShortToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }else{
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if(isActivityRunning(context.getPackageName(),context)) {
            toast.show();
        }
    }

}
