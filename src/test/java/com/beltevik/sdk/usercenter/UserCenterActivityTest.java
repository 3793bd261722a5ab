package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevik.sdk.StandInTest;
import com.beltevik.sdk.forgetpw.ForgetPasswordActivity;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCenterActivityTest extends StandInTest {

    /** The texts of every TextView under v. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void userCenterOpensOnItsHomeRows() throws Exception {
        signIn("player1", "pass1234");
        Activity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        waitFor(() -> texts(center.findViewById(R.id.rv_center_home)).contains("Player One"));
        String home = texts(center.findViewById(R.id.rv_center_home));
        assertTrue(home, home.contains(center.getString(R.string.center_item_safe)));
        assertTrue(home, home.contains(center.getString(R.string.center_item_password)));
    }

    @Test
    public void forgetPasswordOpensOnItsRoutes() {
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        String routes = texts(forget.findViewById(R.id.rv_center_home));
        assertTrue(routes, routes.split("\\|").length >= 4);
    }
}
