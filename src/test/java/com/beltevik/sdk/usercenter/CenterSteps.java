package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.StandInTest;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.ilongyuan.sdk.common.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** Drives the user center's pages as a player would: rows, fields, buttons, keys. */
public abstract class CenterSteps extends StandInTest {
    protected UserCenterActivity center;
    private ActivityController<UserCenterActivity> controller;

    /** Signs user in (pass1234) and opens the user center on its home page showing the user name. */
    protected void openCenterAs(String user) throws Exception {
        // An unverified player would meet the real-name dialog at login; these pages come after it.
        IlongSDK.getInstance().closeVerify = true;
        try {
            signIn(user, "pass1234");
        } finally {
            IlongSDK.getInstance().closeVerify = false;
        }
        openCenterShowing(user);
    }

    /** Opens the user center for the account signed in; waits for the safety summary and shown. */
    protected void openCenterShowing(String shown) {
        controller = Robolectric.buildActivity(UserCenterActivity.class).setup();
        center = showsToasts(controller.get());
        waitFor(() -> IlongSDK.mSafehodel != null && page().contains(shown));
    }

    /** The system recreates the center from its saved state, as after a process restore. */
    protected void recreate() {
        center = showsToasts(controller.recreate().get());
        settle();
    }

    protected Fragment onTop() {
        return center.getFragmentManager().findFragmentById(R.id.user_center_view);
    }

    /** The view of the page on top. */
    protected View top() {
        return onTop().getView();
    }

    protected String page() {
        return texts(top());
    }

    /** The first shown view under v that p accepts. */
    private static View find(View v, Predicate<View> p) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View shownRow(String label) {
        return find(top(), v -> v.getParent() instanceof RecyclerView && texts(v).contains(label));
    }

    /** Waits for the top page's list row holding label, taps it, and lets the next page open. */
    protected void tap(String label) {
        waitFor(() -> shownRow(label) != null);
        shownRow(label).performClick();
        settle();
    }

    protected void tap(int labelRes) {
        tap(center.getString(labelRes));
    }

    /** The shown view id of the top page. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T shown(int id) {
        return (T) find(top(), v -> v.getId() == id);
    }

    protected void click(int id) {
        shown(id).performClick();
        settle();
    }

    protected void type(int id, String text) {
        ((TextView) shown(id)).setText(text);
    }

    /** Presses the digits on the shown page's pay-password keyboard. */
    protected void press(String digits) {
        View keyboard = shown(R.id.ilong_modify_pay_pass_keyboard);
        for (char c : digits.toCharArray()) {
            find(keyboard, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("" + c))
                    .performClick();
        }
        settle();
    }

    protected void settle() {
        settle(center);
    }

    protected void waitForToast(int res) {
        waitForToast(center.getString(res));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void assertToast(int res) {
        assertEquals(center.getString(res), ShadowToast.getTextOfLatestToast());
    }
}
