/*
 * Checks IlongSDK's public flows against the local BackendServer, using the base class's server,
 * heard list and helpers: init with an update notice, init against a port with no listener, guest
 * quick login with the real-name check, payment mode choice and billing results, the float button,
 * and logout. The server's pack config and Constant.httpsHost are static and shared by every test
 * in the class. Tests that change them put them back in finally blocks, so a failure does not leak
 * into the next test. confirmRealName is public and static so the example game reuses it.
 */
package com.beltevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.beltevik.sdk.ac.SdkPayActivity;
import com.beltevik.sdk.dialog.UserCardDialog;
import com.beltevik.sdk.enums.LoginType;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.usercenter.UserCenterActivity;
import com.beltevik.standin.Account;
import com.beltevik.util.DeviceUtil;
import com.billing.BillingActivity;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Collections;

public class IlongSDKTest extends StandInTest {

    /** Fills the real-name dialog with a valid pair and confirms it. */
    public static void confirmRealName(Dialog card) {
        ((EditText) card.findViewById(R.id.user_card_name_et)).setText("张三");
        ((EditText) card.findViewById(R.id.user_card_id_et)).setText("11010519491231002X");
        // Clicking confirm only starts the check; callers wait for its result themselves.
        card.findViewById(R.id.user_card_confirm_btn).performClick();
    }

    private String last() {
        // Fails with IndexOutOfBoundsException when nothing has been heard yet.
        return heard.get(heard.size() - 1);
    }

    @Test
    public void initFetchesTheConfigAndOffersTheUpdateItAsksFor() {
        // The live pack config is edited, so the next init's config reply asks for an update with
        // this uri and message.
        server.packConfig().put("update", 1);
        server.packConfig().put("uri", "http://127.0.0.1/game.apk");
        server.packConfig().put("update_msg", "Version 2 is out");
        try {
            initGame();
            assertEquals(Collections.singletonList("init:ok"), heard);
            // The wx setting comes from the same config reply, so seeing 1 here shows the reply
            // was parsed into packInfoModel, not just the update fields.
            assertEquals(1, IlongSDK.packInfoModel.getWx_config().getWx_pay());
            String dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(dialog, dialog.contains("Version 2 is out"));

            server.packConfig().put("uri", "https://127.0.0.1/game.apk");
            server.packConfig().put("update_msg", "Version 3 is out");
            heard.clear();
            initGame();
            // getShownDialogs searches every dialog shown so far, not only the latest, since
            // another dialog may sit on top of the new update notice.
            assertTrue(ShadowDialog.getShownDialogs().stream()
                    .anyMatch(d -> texts(d.getWindow().getDecorView()).contains("Version 3 is out")));
        } finally {
            // Reset in finally so later tests in the class get no update dialog, even when an
            // assertion above failed.
            server.packConfig().put("update", 0);
        }
    }

    @Test
    public void initFailsAfterItsRetriesWhenTheHostDoesNotAnswer() throws Exception {
        int closed;
        // Port 0 picks a free port; the socket is closed at once, leaving a port that very likely
        // has no listener, so requests there fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Constant.httpsHost = "http://127.0.0.1:" + closed;
        try {
            initGame();
        } finally {
            Constant.httpsHost = server.httpsHost();
        }
        assertEquals(Collections.singletonList("init:failed"), heard);
        // Two toasts, one per try, fix the number of attempts before init gives up at two.
        assertEquals("one toast a try", 2, ShadowToast.shownToastCount());
    }

    @Test
    public void quickLoginHandsTheGameTheGuestTokenAfterTheUserDetail() {
        initGame();
        IlongSDK.getInstance().login(LoginType.QUICK);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCardDialog);
        // The server account is found by the uid the SDK stored, which ties the local session to
        // the created guest.
        Account guest = server.accountWithUid(IlongSDK.mUserInfo.getUid());
        assertTrue(guest.username, guest.username.matches("ly[0-9a-z]{13}"));
        assertTrue(guest.guest);
        assertEquals("USER_NOTREGISTER", IlongSDK.TYPE_USER);
        assertEquals(guest.uid, IlongSDK.mUserInfo.getUid());
        // Only "init:ok" has been heard, so the login result is held back until the real-name
        // dialog is confirmed.
        assertEquals("the game hears after the real-name check", 1, heard.size());
        confirmRealName(ShadowDialog.getLatestDialog());
        waitFor(() -> heard.size() > 1);
        assertEquals("login:ok:" + IlongSDK.mToken, last());
        // Confirming the dialog sets the account's verify to "1" on the server.
        assertEquals("1", guest.verify);
    }

    @Test
    public void quickLoginThatCannotReachTheHostFailsTheLogin() throws Exception {
        initGame();
        try (ServerSocket s = new ServerSocket(0)) {
            // The host is switched only after init succeeded, so just the login request fails.
            Constant.httpsHost = "http://127.0.0.1:" + s.getLocalPort();
        }
        try {
            IlongSDK.getInstance().login(LoginType.QUICK);
            waitFor(() -> heard.size() > 1);
        } finally {
            Constant.httpsHost = server.httpsHost();
        }
        // A failed request reaches the game with TextInfo.Login_Failed as its message.
        assertEquals("login:failed:" + TextInfo.Login_Failed, last());
    }

    @Test
    public void payHandsTheChosenModeToBillingAndTellsTheGameNothingWasPaid() throws Exception {
        signIn("player1", "pass1234");
        Bundle order = new Bundle();
        order.putString("amount", "600");
        order.putString("app_order_id", "A-1");
        order.putString("product_name", "60 Gems");
        IlongSDK.getInstance().pay(order);
        // pay() starts SdkPayActivity from the game; the test builds it from that intent.
        Intent start = shadowOf(game).getNextStartedActivity();
        Activity pay = Robolectric.buildActivity(SdkPayActivity.class, start).setup().get();
        ViewGroup modes = pay.findViewById(R.id.ilong_sdk_pay_modes);
        String names = texts(modes);
        // texts ends each text with '|' and split drops the trailing empty piece, so "A|B|C|"
        // gives exactly 3, one per text in the modes row.
        assertEquals(names, 3, names.split("\\|").length);
        // Choosing the second mode must also deselect the first, so only one mode is ever marked.
        modes.getChildAt(1).performClick();
        assertTrue(modes.getChildAt(1).isSelected() && !modes.getChildAt(0).isSelected());
        pay.findViewById(R.id.ilong_sdk_pay_btn).performClick();
        Intent toBilling = shadowOf(pay).getNextStartedActivityForResult().intent;
        // The second mode (index 1) goes to billing as pay_way "1", and the game's app_order_id
        // goes as trade_no.
        assertEquals("1", toBilling.getStringExtra("pay_way"));
        assertEquals("A-1", toBilling.getStringExtra("trade_no"));
        Activity billing = Robolectric.buildActivity(BillingActivity.class, toBilling).setup().get();
        // BillingActivity's own result, passed back to pay, is reported to the game as "cancel",
        // and pay finishes.
        shadowOf(pay).receiveResult(toBilling, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertEquals("pay:failed:cancel", last());
        assertTrue(pay.isFinishing());

        // Billing left with no answer at all is a failure too.
        Activity again = Robolectric.buildActivity(SdkPayActivity.class, start).setup().get();
        again.findViewById(R.id.ilong_sdk_pay_btn).performClick();
        // RESULT_CANCELED with null data reaches the game as the message null, which the callback
        // joins in as the text "null".
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("pay:failed:null", last());
    }

    @Test
    public void floatButtonOpensTheUserCenterAndHidesOnExit() {
        initGame();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The child count before showing marks where the float button will be added, so index
        // before is the button.
        int before = content.getChildCount();
        IlongSDK.getInstance().showFloatView();
        content.getChildAt(before).performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        IlongSDK.getInstance().hideFloatView();
        assertEquals(before, content.getChildCount());
        IlongSDK.getInstance().showFloatView();
        // exitSDK takes the float button away as hideFloatView does, and fires the exit callback.
        IlongSDK.getInstance().exitSDK();
        assertEquals(before, content.getChildCount());
        assertEquals("exit", last());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        signIn("player1", "pass1234");
        IlongSDK.getInstance().logout();
        assertNull(IlongSDK.mToken);
        assertNull(IlongSDK.mUserInfo);
        // Logout also stores key_logout as true through DeviceUtil, besides clearing the static
        // token and user.
        assertTrue(DeviceUtil.getData(game, "key_logout", false));
    }
}
