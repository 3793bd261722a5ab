/*
 * Minimal game screen used by the example run: onCreate builds a text view and initialises the SDK
 * with app id "1001" and four callback objects. Every callback routes through print, which appends
 * its line to heard, to standard output with a "[game]" prefix, and to the screen. The public
 * methods each forward one player action to IlongSDK's singleton, and the test reads heard to
 * learn when an action has finished. They rely on onCreate having run first, because print writes
 * to screen and the SDK must be initialised.
 */
package com.beltevik.example;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.enums.LoginType;
import com.beltevik.sdk.i.ILongExitCallback;
import com.beltevik.sdk.i.ILongInitCallback;
import com.beltevik.sdk.i.ILongPayCallback;
import com.beltevik.sdk.i.IlongLoginCallBack;

import java.util.ArrayList;
import java.util.List;

/** The game's part: start the SDK, log in with one tap, open the user center, pay, exit, log out. */
public class ExampleGameActivity extends Activity {
    /** Every callback line the game printed. */
    public final List<String> heard = new ArrayList<>();
    /**
     * Assigned in onCreate; print needs it, so no callback may print before the content view
     * exists.
     */
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        screen.setBackgroundColor(Color.rgb(20, 60, 100));
        screen.setTextColor(Color.WHITE);
        screen.setPadding(24, 24, 24, 24);
        screen.setText("EXAMPLE GAME\n\n");
        setContentView(screen);
        // The same four callbacks serve the whole session, so a later login, pay or exit result
        // also arrives here through print.
        IlongSDK.getInstance().init(this, "1001", new ILongInitCallback() {
            public void onSuccess() { print("init: success"); }
            public void onFailed() { print("init: failed"); }
        }, new IlongLoginCallBack() {
            public void onSuccess(String token) { print("login: success, token " + token); }
            public void onFailed(String msg) { print("login: failed, " + msg); }
            public void onSwitchAccount(String msg) { print("login: switch account, " + msg); }
        }, new ILongPayCallback() {
            public void onSuccess(String orderId) { print("pay: success, order " + orderId); }
            public void onFailed(String msg) { print("pay: failed, " + msg); }
        }, new ILongExitCallback() {
            public void onExit() { print("exit"); }
        });
    }

    public void quickLogin() {
        IlongSDK.getInstance().login(LoginType.QUICK);
    }

    public void openUserCenter() {
        IlongSDK.getInstance().showUserCenter();
    }

    public void buyGems() {
        // Every order field, the amount included, goes into the Bundle as a String.
        Bundle order = new Bundle();
        order.putString("amount", "600");
        order.putString("app_order_id", "game-order-1");
        order.putString("app_uid", "hero-7");
        order.putString("app_username", "Hero");
        order.putString("notify_uri", "https://game.example/pay/notify");
        order.putString("product_id", "gems_60");
        order.putString("product_name", "60 Gems");
        IlongSDK.getInstance().pay(order);
    }

    public void quit() {
        IlongSDK.getInstance().exitSDK();
    }

    public void logout() {
        IlongSDK.getInstance().logout();
        // This line comes from the game itself right after the call returns, since none of the
        // four callbacks reports a logout.
        print("logout");
    }

    /**
     * Writes in a fixed order: standard output, then heard, then the screen.
     */
    private void print(String line) {
        System.out.println("[game] " + line);
        heard.add(line);
        screen.append(line + "\n");
    }
}
