package com.beltevik.sdk.usercenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevik.sdk.StandInTest;
import com.ilongyuan.sdk.common.R;

import org.robolectric.Robolectric;

import java.util.List;

/** Drives the user center's pages: opens it, reads the page on top, clicks its rows. */
public abstract class CenterPages extends StandInTest {
    protected UserCenterActivity center;

    /** Signs user in (password pass1234), opens the user center and waits for its home to show shown. */
    protected void open(String user, String shown) throws Exception {
        signIn(user, "pass1234");
        openCenter(shown);
    }

    /** Opens the user center for the account signed in, and waits for its home to show shown. */
    protected void openCenter(String shown) {
        center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // ToastTool shows only while the app's own activity is on top of the running task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = center.getComponentName();
        shadowOf(center.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        waitFor(() -> page().contains(shown));
    }

    /** The view of the page on top. */
    protected View top() {
        return center.getFragmentManager().findFragmentById(R.id.user_center_view).getView();
    }

    protected String page() {
        return UserCenterActivityTest.texts(top());
    }

    /** Clicks the row of the top page's list that shows text, and lets a page it opens come up. */
    protected void click(String text) {
        ViewGroup list = top().findViewById(R.id.rv_center_home);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserCenterActivityTest.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + page());
    }

    /** Opens the profile from the home page and waits for its values. */
    protected void openProfile(String uid) {
        click(center.getString(R.string.text_nickname));
        waitFor(() -> page().contains(uid));
    }

    protected void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    protected void press(int id) {
        top().findViewById(id).performClick();
        settle();
    }

    protected void settle() {
        center.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
