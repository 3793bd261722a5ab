/*
 * Builds a long-lasting toast pinned to the top of the screen that shows the given username in
 * ly_toast_view, themed according to IlongSDK.ISLONG.
 */
package com.beltevik.sdk.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ilongyuan.sdk.common.R;
import com.beltevik.sdk.IlongSDK;

/**
 * 欢迎toast
 */
public class WelcomeToast extends Toast {

    private LayoutInflater inflater;
    private View layout;

    public WelcomeToast(Context context,String username) {
        super(context);
        // setTheme changes the theme of the passed context itself. It runs before inflation so
        // that the inflated layout resolves that theme's attributes.
        if(IlongSDK.ISLONG){
            context.setTheme(R.style.Ilong_Theme);
        }
        else{
            context.setTheme(R.style.HR_Theme);
        }
        inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.ly_toast_view, null);
        TextView usernameView = (TextView) layout.findViewById(R.id.ly_welcome_toast_username);
        usernameView.setText(username + "  ");
        setView(layout);
        setGravity(Gravity.TOP, 0, 0);
        setDuration(Toast.LENGTH_LONG);
    }
}
