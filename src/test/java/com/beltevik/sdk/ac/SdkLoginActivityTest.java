/*
 * Checks the account login page and what follows a login: the welcome toast and stored username,
 * refusal of empty fields and a wrong password, the activation code, the real-name check, a guest
 * upgrade, phone binding required by config, and the notice page from config. Each test opens the
 * page through the SDK's login call on the game. It takes the Activity the game started with
 * started(), fills EditTexts and clicks buttons, then waits on heard, a dialog, a toast or a
 * started intent. The server account's verify, phone and activation fields are set first to choose
 * which step follows the password check. restoreConfig resets the shared pack config after every
 * test.
 */
package com.beltevik.sdk.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.LoginHelper;
import com.beltevik.sdk.StandInTest;
import com.beltevik.sdk.dialog.ActivationDialog;
import com.beltevik.sdk.dialog.UserCardDialog;
import com.beltevik.sdk.enums.LoginType;
import com.beltevik.sdk.forgetpw.ForgetPasswordActivity;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.util.DeviceUtil;
import com.ilongyuan.sdk.common.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SdkLoginActivityTest extends StandInTest {

    /** The next Activity the game started, checked to be cls, built and shown. */
    private <T extends Activity> T started(Class<T> cls) {
        // The intent is taken off the game's queue, so each call checks the next launch in order.
        Intent i = shadowOf(game).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The login page as the game opens it for an account login. */
    private SdkLoginActivity loginPage() {
        // The game is initialised only once per test, so a second submit in the same test reuses
        // it.
        if (game == null) {
            initGame();
        }
        IlongSDK.getInstance().login(LoginType.ACCOUNT);
        return started(SdkLoginActivity.class);
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private SdkLoginActivity submit(String name, String pwd) {
        // Each submit opens a fresh login page from the game, so earlier page objects stay usable,
        // as the forgot-password click below relies on.
        SdkLoginActivity login = loginPage();
        type(login.findViewById(R.id.sdk_login_account_et), name);
        type(login.findViewById(R.id.sdk_login_password_et), pwd);
        login.findViewById(R.id.sdk_login_btn).performClick();
        return login;
    }

    private void waitForGame() {
        // mToken is read on every poll, so this waits until a token is set and the game has heard
        // exactly that token.
        waitFor(() -> heard.contains("login:ok:" + IlongSDK.mToken));
    }

    @Test
    public void accountLoginHandsTheTokenToTheGameAndWelcomes() {
        SdkLoginActivity login = submit("player1", "pass1234");
        waitForGame();
        assertTrue(login.isFinishing());
        assertEquals("USER_NORMAL", IlongSDK.TYPE_USER);
        // The username is saved both in the user file and under key_uName in the stored data.
        assertEquals("player1", DeviceUtil.readUserFromFiles(game).get("USERNAME"));
        assertEquals("player1", DeviceUtil.getData(game, "key_uName"));
        // The welcome toast uses a custom view whose username field shows the uid, with spaces
        // trimmed.
        TextView welcome = ShadowToast.getLatestToast().getView().findViewById(R.id.ly_welcome_toast_username);
        assertEquals(IlongSDK.mUserInfo.getUid(), welcome.getText().toString().trim());
    }

    @Test
    public void loginPageRefusesEmptyFieldsAndAWrongPasswordAndOffersRecovery() {
        SdkLoginActivity login = loginPage();
        login.findViewById(R.id.sdk_login_btn).performClick();
        // Checked without waiting: empty fields are refused with a toast before any request goes
        // out.
        assertEquals(login.getString(R.string.sdk_login_empty), ShadowToast.getTextOfLatestToast());

        submit("player1", "wrong99");
        // A wrong password shows a toast starting with TextInfo.Login_Failed, and no token or
        // "login:ok" line appears.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(TextInfo.Login_Failed));
        assertNull(IlongSDK.mToken);
        assertTrue(heard.toString(), heard.stream().noneMatch(s -> s.startsWith("login:ok")));

        login.findViewById(R.id.sdk_login_forgot_tv).performClick();
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAccountAwaitingActivationLogsInOnceTheCodeIsRight() {
        // Setting verify to "1" skips the real-name step, so the activation dialog is what follows
        // the password check.
        server.account("newcomer").verify = "1";
        submit("newcomer", "pass1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActivationDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The right code is read from the server's record of the last code sent for this account.
        type(dialog.findViewById(R.id.activation_code_input_et), server.lastCode("newcomer"));
        dialog.findViewById(R.id.activation_code_sure_tv).performClick();
        waitForGame();
        assertFalse(server.account("newcomer").needsActivation);
    }

    @Test
    public void realNameDialogRefusesABadIdAndPassesAGoodPair() {
        // verify "0" makes the real-name dialog follow the password check.
        server.account("player2").verify = "0";
        submit("player2", "pass1234");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserCardDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        type(card.findViewById(R.id.user_card_name_et), "张三");
        type(card.findViewById(R.id.user_card_id_et), "110105194912310021");
        card.findViewById(R.id.user_card_confirm_btn).performClick();
        // Asserted right after the click, so the bad ID is refused locally with the card_tips_2
        // toast and the dialog stays open.
        assertEquals(game.getString(R.string.card_tips_2), ShadowToast.getTextOfLatestToast());
        assertTrue(card.isShowing());

        type(card.findViewById(R.id.user_card_id_et), "11010519491231002X");
        card.findViewById(R.id.user_card_confirm_btn).performClick();
        waitForGame();
        assertFalse(card.isShowing());
        assertEquals("1", server.account("player2").verify);
    }

    @Test
    public void aGuestUpgradesAndLogsInWithTheNewNameAndPassword() {
        initGame();
        IlongSDK.getInstance().login(LoginType.QUICK);
        // Quick login stops at the real-name dialog, so the wait is for the stored user, not for a
        // login line.
        waitFor(() -> IlongSDK.mUserInfo != null);
        assertEquals("USER_NOTREGISTER", IlongSDK.TYPE_USER);
        // showUpdateDialog starts ActivityUpdateAccount from the game, which started() then takes.
        LoginHelper.showUpdateDialog(game);
        ActivityUpdateAccount update = started(ActivityUpdateAccount.class);
        type(update.findViewById(R.id.sdk_update_name_et), "upgraded1");
        type(update.findViewById(R.id.sdk_update_password_et), "newpass1");
        update.findViewById(R.id.sdk_update_confirm_btn).performClick();
        // The page finishing marks the upgrade as done: the type becomes USER_NORMAL, the new name
        // is saved locally, and the account is no longer a guest.
        waitFor(update::isFinishing);
        assertEquals("USER_NORMAL", IlongSDK.TYPE_USER);
        assertEquals("upgraded1", DeviceUtil.readUserFromFiles(update).get("USERNAME"));
        assertFalse(server.account("upgraded1").guest);

        // verify "1" lets the next login skip the real-name dialog. Clearing mToken keeps
        // waitForGame from matching a line heard before this login.
        server.account("upgraded1").verify = "1";
        IlongSDK.mToken = null;
        submit("upgraded1", "newpass1");
        waitForGame();
    }

    @After
    public void restoreConfig() {
        // The pack config is shared by every test in the class, so the phone binding and notice
        // settings go back to off after each test.
        server.packConfig().getJSONObject("common_config").put("need_bind_phone", 0);
        server.packConfig().getJSONObject("active").put("imgUrl", "");
        server.packConfig().getJSONObject("active").put("url", "");
    }

    /** Sends a code to the phone on the bind page and confirms it with the stand-in's code. */
    private void sendAndConfirm(Activity page, String phone) {
        type(page.findViewById(R.id.center_phone_number_et), phone);
        TextView send = page.findViewById(R.id.center_phone_code_send_btn);
        send.performClick();
        // The send button's text turns to TextInfo.Text_Request plus "(" once a code has gone out,
        // so this waits until the server has issued one.
        waitFor(() -> send.getText().toString().startsWith(TextInfo.Text_Request + "("));
        type(page.findViewById(R.id.center_phone_code_et), server.lastCode(phone));
        page.findViewById(R.id.center_phone_sure_btn).performClick();
    }

    @Test
    public void bindingAPhoneAtLoginFinishesTheLogin() {
        // need_bind_phone 1 together with an empty phone makes login continue to the bind page
        // instead of reporting to the game.
        server.packConfig().getJSONObject("common_config").put("need_bind_phone", 1);
        server.account("player2").verify = "1";
        server.account("player2").phone = "";
        submit("player2", "pass1234");
        // peekNextStartedActivity leaves the intent queued, so started() can still take it.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        ActivityBindPhone bind = started(ActivityBindPhone.class);
        // The number field is enabled only once the bind page has finished loading.
        waitFor(() -> bind.findViewById(R.id.center_phone_number_et).isEnabled());
        // A number another account holds gets no code, and the code can be asked for again.
        type(bind.findViewById(R.id.center_phone_number_et), "13800000001");
        View send = bind.findViewById(R.id.center_phone_code_send_btn);
        send.performClick();
        // The send button comes back enabled without a countdown, so the same page can ask again.
        waitFor(send::isEnabled);
        // The bind page opened with jumpType 1002 first checks a number, then binds the new one.
        sendAndConfirm(bind, "13900000002");
        TextView title = bind.findViewById(R.id.center_phone_number_title);
        // The title switching to text_phone_new marks the second stage, which asks for the number
        // to bind.
        waitFor(() -> bind.getString(R.string.text_phone_new).equals(title.getText().toString()));
        // The first stage alone does not finish the login.
        assertTrue(heard.toString(), heard.stream().noneMatch(s -> s.startsWith("login:ok")));
        // The second stage binds the number, and only then does the game hear the login.
        sendAndConfirm(bind, "13900000002");
        waitForGame();
        assertTrue(bind.isFinishing());
        assertEquals("13900000002", server.account("player2").phone);
    }

    @Test
    public void theConfigsNoticeOpensAndItsTapOpensTheUrl() {
        // The notice image and its link both point at the local server, so the test can compare
        // exact strings.
        String img = server.httpsHost() + "/files/notice.png";
        String url = server.httpsHost() + "/activation";
        server.packConfig().getJSONObject("active").put("imgUrl", img);
        server.packConfig().getJSONObject("active").put("url", url);
        submit("player1", "pass1234");
        waitForGame();
        ActivityGameNoticePage notice = started(ActivityGameNoticePage.class);
        View image = notice.findViewById(R.id.sdk_notice_iv);
        // The image view's tag holds the URL it was loaded from, which shows the config's imgUrl
        // was used.
        assertEquals(img, image.getTag());
        image.performClick();
        Intent open = shadowOf(notice).getNextStartedActivity();
        // Tapping the image starts an ACTION_VIEW intent whose data is the config's url.
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }
}
