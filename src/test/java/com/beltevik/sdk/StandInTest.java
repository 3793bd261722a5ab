/*
 * Shared base for the SDK tests: each test class starts one BackendServer on a free port and
 * points the SDK's static hosts at it. Before each test the SDK's static session fields are
 * cleared. After each test, the test waits until the OkHttp client behind HttpUtils has no running
 * or queued calls, so late replies cannot reach the next test. Tests are written with the helpers.
 * waitFor polls a condition while draining the main looper. initGame builds a bare Activity and
 * initialises the SDK with callbacks that record prefixed lines in heard. signIn logs an account
 * in over plain HTTP and then through UserToken. Because the hosts and config are static, tests
 * that change them must restore them.
 */
package com.beltevik.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevik.sdk.i.ILongExitCallback;
import com.beltevik.sdk.i.ILongInitCallback;
import com.beltevik.sdk.i.ILongPayCallback;
import com.beltevik.sdk.i.IlongLoginCallBack;
import com.beltevik.sdk.i.TokenCallback;
import com.beltevik.sdk.modle.UserInfo;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.usercenter.helper.HttpUtils;
import com.beltevik.standin.BackendServer;
import com.beltevik.util.DeviceUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** Base of the tests that run the SDK against the stand-in backend, one server per test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    /**
     * Static so the class-level start and stop methods can reach it; every test of a subclass
     * talks to this one server.
     */
    protected static BackendServer server;
    /** What the game's callbacks heard, in order, e.g. "login:ok:<token>". */
    protected final List<String> heard = new ArrayList<>();
    /**
     * Set by initGame and null until then; subclasses check it to avoid a second init.
     */
    protected Activity game;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new BackendServer();
        // Port 0 lets the server pick a free port, so the hosts can only be read after start.
        server.start(0);
        Constant.httpsHost = server.httpsHost();
        Constant.CenterhttpsHost = server.centerHost();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetSession() {
        // IlongSDK keeps its session in static fields, so they are cleared to keep one test's
        // login, user type or config out of the next.
        IlongSDK.mToken = null;
        IlongSDK.mUserInfo = null;
        IlongSDK.mSafehodel = null;
        IlongSDK.packInfoModel = null;
        IlongSDK.TYPE_USER = "";
    }

    /**
     * Lets this test's requests answer within it, so no reply lands in the next test; fails when
     * they keep coming for five seconds.
     */
    @After
    public void finishRequests() throws Exception {
        // The HttpUtils client field is private, so reflection reaches its Dispatcher, which
        // counts the calls in flight.
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher d = ((OkHttpClient) client.get(HttpUtils.getInstance(null))).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        // Idling the looper can run callbacks that start new requests, so the drain repeats until
        // a pass ends with none. The overall five-second deadline stops a chain that never ends,
        // and each inner waitFor has its own five-second limit.
        do {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("requests keep coming");
            }
            waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (d.runningCallsCount() + d.queuedCallsCount() > 0);
    }

    /** Runs the main looper until cond holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier cond) {
        // The condition is tested before any sleep, so one that already holds returns at once
        // without idling the looper.
        long end = System.currentTimeMillis() + 5000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The 20 ms sleep gives OkHttp's threads time to answer; idling then runs the
                // callbacks they posted to the main thread.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the looper run what an action posted, including pending fragment transactions. */
    protected static void settle(Activity a) {
        // Fragment transactions run first, so the views they add exist before the looper drains.
        a.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a on top of the running task: ToastTool shows its toasts only then, as on a device. */
    protected static <T extends Activity> T showsToasts(T a) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = a.getComponentName();
        // The task list is replaced by one entry naming a, so any earlier top activity no longer
        // counts.
        shadowOf(a.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        return a;
    }

    /** The texts of every TextView under v, each followed by '|'. */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A Button is a TextView too, so button labels are included; a layout holding texts "A"
        // and "B" gives "A|B|".
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        // A view that is not a ViewGroup stops the loop at once, so leaves add only their own
        // text.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A game Activity that has called init and heard the init callback. */
    protected Activity initGame() {
        // A plain Activity is enough as the game; the SDK gets it as its context and the callbacks
        // write into heard.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        IlongSDK.getInstance().init(game, "1001", new ILongInitCallback() {
            public void onSuccess() { heard.add("init:ok"); }
            public void onFailed() { heard.add("init:failed"); }
        }, new IlongLoginCallBack() {
            public void onSuccess(String token) { heard.add("login:ok:" + token); }
            public void onFailed(String msg) { heard.add("login:failed:" + msg); }
            public void onSwitchAccount(String msg) { heard.add("login:switch:" + msg); }
        }, new ILongPayCallback() {
            public void onSuccess(String orderId) { heard.add("pay:ok:" + orderId); }
            public void onFailed(String msg) { heard.add("pay:failed:" + msg); }
        }, new ILongExitCallback() {
            public void onExit() { heard.add("exit"); }
        });
        // Either outcome ends the wait, so initGame itself does not fail on "init:failed"; callers
        // check heard.
        waitFor(() -> heard.contains("init:ok") || heard.contains("init:failed"));
        return game;
    }

    /** Logs the account in through UserToken, as every login path ends, and waits for the user. */
    protected void signIn(String username, String password) throws Exception {
        initGame();
        // The JSON is built by string joining without escaping, so username and password must not
        // hold quotes or backslashes.
        String sign = DeviceUtil.encodeData("{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}");
        // Calls the login endpoint directly, skipping the login page; the token is the "code"
        // field inside the reply's "data" object.
        String reply = post(server.httpsHost() + "/Api/Oauth/quickLogin", "sign=" + URLEncoder.encode(sign, "UTF-8"));
        String token = com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("data").getString("code");
        // Set by hand because this path skips the UI flow that would set the user type for a
        // registered account.
        IlongSDK.TYPE_USER = "USER_NORMAL";
        final boolean[] done = {false};
        // The one-element array lets the anonymous callback set a flag that waitFor reads; a
        // failure is thrown as an AssertionError from inside the callback.
        new UserToken().setUserToken(token, new TokenCallback() {
            public void onSuccess(UserInfo userInfo) { done[0] = true; }
            public void onFailed(String msg) { throw new AssertionError(msg); }
        }, false);
        waitFor(() -> done[0]);
    }

    /**
     * No timeouts are set. getInputStream throws IOException for an error status, so a refused
     * login fails the caller rather than returning the body.
     */
    protected static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
