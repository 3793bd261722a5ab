/*
 * A dialog with the dialog_loading style whose three image views start their frame animations when
 * the window gains focus. The static dialog and context fields are shared by the whole class.
 * stopProgressDialog and the close timer dismiss whatever instance the static dialog field holds.
 * The focus handler also animates that stored instance, which need not be the dialog that received
 * the event.
 */
package com.beltevik.sdk.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.ilongyuan.sdk.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialogHelper extends Dialog {
    private static Context context;
    /**
     * Set back to null by stopProgressDialog; the focus handler and the close timer do nothing
     * while it is null.
     */
    private static LoadingDialogHelper dialog;

    public LoadingDialogHelper(Context context) {
        super(context, R.style.dialog_loading);
    }

    public LoadingDialogHelper(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 记录调用方的context
     *
     * @param parentContext
     */
    public static void startProgressDialog(Context parentContext) {
        // Stores the caller's context in the static field shared by the class.
        context = parentContext;
        try {
            // A dialog that is already showing is kept, so overlapping requests share one.
            if (dialog == null || !dialog.isShowing()) {
                dialog = new LoadingDialogHelper(parentContext);
                dialog.setContentView(R.layout.ilong_loading_dialog);
                dialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public static void stopProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Setting the fields to null after the dismiss makes a second call do nothing and
            // lets the caller's context go.
            dialog = null;
            context = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (dialog == null) {
            return;
        }
        try {
            // Each view must hold an AnimationDrawable; a missing view or a different drawable
            // throws, and the catch then skips the animations not yet started.
            ImageView iv1 = (ImageView) dialog.findViewById(R.id.iv_dialog_1);
            AnimationDrawable ad1 = (AnimationDrawable) iv1.getDrawable();
            ad1.start();

            ImageView iv2 = (ImageView) dialog.findViewById(R.id.iv_dialog_2);
            AnimationDrawable ad2 = (AnimationDrawable) iv2.getDrawable();
            ad2.start();

            ImageView iv3 = (ImageView) dialog.findViewById(R.id.iv_dialog_3);
            AnimationDrawable ad3 = (AnimationDrawable) iv3.getDrawable();
            ad3.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置多少时间自动关闭dialog
     * @param time
     */
    public void setCloseTime(int time){
        // time is in milliseconds. The Timer runs the task once on its own background thread, and
        // the task cancels the timer after its check.
        final Timer timer =new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // stopProgressDialog may already have cleared or dismissed the dialog, so the task
                // checks both for null and for showing.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                timer.cancel();
            }
        },time);
    }
}
