/*
 * Plays the example game activity through init, a one-tap guest login with its real-name dialog,
 * the user center, a payment through the billing screen, exit and logout, all in a single test
 * against the backend that the base class starts. After each step it waits for a callback line or
 * a dialog, then draws the current window into a numbered PNG. The steps depend on each other's
 * session state: the user center only shows the guest name after login, and pay needs a logged-in
 * user, so their order matters.
 */
package com.beltevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.beltevik.sdk.IlongSDKTest;
import com.beltevik.sdk.StandInTest;
import com.beltevik.sdk.ac.SdkPayActivity;
import com.beltevik.sdk.dialog.PermissionPrompt;
import com.beltevik.sdk.dialog.UserCardDialog;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.billing.BillingActivity;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Runs the example game against the stand-in backend (started by StandInTest) and saves a PNG of
 * each screen it opens under target/example/:
 * mvn -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleGame extends StandInTest {
    private static final Path OUT = Paths.get("target", "example");
    /**
     * JUnit makes a new instance for each test, so the count starts at zero per run. It supplies
     * the two-digit prefix that keeps files in capture order: when the permission prompt appears,
     * the fifth shot is written as 05-user-center.png.
     */
    private int shots;

    private void screenshot(String name, View root) throws Exception {
        // Idling first lets posted layout and drawing work finish, so the view has a real size; a
        // zero size would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Files.createDirectories(OUT);
        Path file = OUT.resolve(String.format("%02d-%s.png", ++shots, name));
        Files.write(file, png.toByteArray());
        System.out.println("[example] screenshot " + file);
    }

    private <T extends Activity> T open(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the next started intent off Robolectric's queue, so each
        // call checks a different launch. A missing or wrong launch fails with the intent in the
        // message.
        if (intent == null || !intent.getComponent().getClassName().equals(page.getName())) {
            throw new AssertionError(page.getSimpleName() + " was not started: " + intent);
        }
        // The page is built from the very intent the game sent, so it sees the same extras, and
        // setup runs it through create, start and resume.
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Any line with the prefix counts, e.g. "login:" matches a success and a failure alike, so
     * this waits for an outcome without checking which one came.
     */
    private void waitFor(ExampleGameActivity game, String prefix) {
        waitFor(() -> game.heard.stream().anyMatch(line -> line.startsWith(prefix)));
    }

    /**
     * Each step goes through the same public methods a game would call; only the billing result is
     * fed back by hand.
     */
    @Test
    public void play() throws Exception {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt is not always the latest showing dialog; when it is, its next button
        // dismisses it before init is awaited.
        if (dialog instanceof PermissionPrompt && dialog.isShowing()) {
            screenshot("permission-prompt", dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.ilong_dialog_permission_next).performClick();
        }
        waitFor(game, "init:");
        screenshot("game", game.getWindow().getDecorView());

        game.quickLogin();
        // Quick login stops at the real-name dialog, and the game hears "login:" only after
        // confirmRealName.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCardDialog);
        dialog = ShadowDialog.getLatestDialog();
        screenshot("real-name", dialog.getWindow().getDecorView());
        IlongSDKTest.confirmRealName(dialog);
        waitFor(game, "login:");
        screenshot("game-logged-in", game.getWindow().getDecorView());

        game.openUserCenter();
        UserCenterActivity center = open(game, UserCenterActivity.class);
        // The home list is filled asynchronously; the regex waits for a username of "ly" plus 13
        // lowercase letters or digits, and (?s) lets the match span line breaks inside the joined
        // texts.
        waitFor(() -> texts(center.findViewById(R.id.rv_center_home)).matches("(?s).*ly[0-9a-z]{13}.*"));
        screenshot("user-center", center.getWindow().getDecorView());
        center.finish();

        game.buyGems();
        SdkPayActivity pay = open(game, SdkPayActivity.class);
        screenshot("pay", pay.getWindow().getDecorView());
        pay.findViewById(R.id.ilong_sdk_pay_btn).performClick();
        // The pay button starts billing for a result; billing is built by hand from that intent,
        // and its result code and data are handed back to pay, which then reports to the game.
        Intent order = shadowOf(pay).getNextStartedActivityForResult().intent;
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, order).setup().get();
        shadowOf(pay).receiveResult(order, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        waitFor(game, "pay:");

        game.quit();
        game.logout();
        screenshot("game-after-logout", game.getWindow().getDecorView());
    }
}
