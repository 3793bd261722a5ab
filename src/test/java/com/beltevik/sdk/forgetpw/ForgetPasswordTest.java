/*
 * Drives the password-recovery activity against the test server. Each test starts a game, opens
 * the screen, taps one route row, fills fields, and checks toasts and the server's account. The
 * phone, email and security-question routes all end on the same new-password page. Success is
 * proved by a real quickLogin with the new password, and refusal by the old one still working. The
 * helpers share the forget field, so open must run first, and they poll with waitFor because
 * replies arrive asynchronously.
 */
package com.beltevik.sdk.forgetpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beltevik.sdk.StandInTest;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.tools.http.Constant;
import com.beltevik.sdk.usercenter.widget.v7.widget.RecyclerView;
import com.beltevik.util.DeviceUtil;
import com.ilongyuan.sdk.common.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.net.URLEncoder;
import java.time.Duration;

public class ForgetPasswordTest extends StandInTest {
    private Activity forget;

    @Before
    public void resetPassword() {
        // Tests may change player1's password, so resetting it first keeps pass1234 as the known
        // old password in every test.
        server.account("player1").password = "pass1234";
    }

    /** Opens the recovery screen from a started game and taps the route row (0, 2, 4 or 6). */
    private void open(int row) {
        initGame();
        forget = showsToasts(Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get());
        tapRow(row);
    }

    private void tapRow(int row) {
        ((RecyclerView) forget.findViewById(R.id.rv_center_home)).getChildAt(row).performClick();
        settle(forget);
    }

    private TextView view(int id) {
        return forget.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    /** Taps id, then waits until the page showing `next` is shown. */
    private void tapUntilShown(int id, int next) {
        view(id).performClick();
        waitFor(() -> shown(next));
    }

    private boolean shown(int id) {
        // findViewById gives null while a page is not in the hierarchy, so null counts as not
        // shown.
        return view(id) != null && view(id).isShown();
    }

    private void tapUntilToast(int id, String toast) {
        // Clearing earlier toasts keeps an older identical toast from satisfying the wait.
        ShadowToast.reset();
        view(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        settle(forget);
    }

    /** Sets the new password on the last page, waits for the screen to close and logs in with it. */
    private void setNewPassword(String pwd) throws Exception {
        type(R.id.forget_set_new_pw_et, pwd);
        type(R.id.forget_confirm_pw_et, pwd);
        view(R.id.forget_set_new_sure_tv).performClick();
        // The activity starts finishing once the change succeeds; only then is the new password
        // tried.
        waitFor(forget::isFinishing);
        assertTrue(logsIn(pwd));
    }

    private static boolean logsIn(String pwd) throws Exception {
        // Builds the quickLogin sign by encoding a JSON body with DeviceUtil.encodeData and
        // URL-encoding it as a form field; errno 200 in the reply counts as a successful login.
        String sign = DeviceUtil.encodeData("{\"username\":\"player1\",\"password\":\"" + pwd + "\"}");
        return post(server.httpsHost() + "/Api/Oauth/quickLogin", "sign=" + URLEncoder.encode(sign, "UTF-8"))
                .contains("\"errno\":200");
    }

    /** Sends the code, checks the countdown runs its 60 s, then types the code and goes on. */
    private void sendAndCheckCode(int target, int send, int code, int next, String address) {
        type(target, address);
        TextView sendBtn = view(send);
        sendBtn.performClick();
        // The countdown text appears only after the send reply, so the test waits for the prefix
        // before reading exact seconds.
        waitFor(() -> sendBtn.getText().toString().startsWith(TextInfo.Text_Request + "("));
        assertEquals(TextInfo.Text_Request + "(60s)", sendBtn.getText().toString());
        assertFalse(sendBtn.isEnabled());
        // Main-looper time is advanced by hand: 30 s takes the label from (60s) to (30s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(TextInfo.Text_Request + "(30s)", sendBtn.getText().toString());
        // Another 31 s, 61 in all, passes the end of the 60 s countdown, so the plain label and
        // the enabled button must be back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(TextInfo.Text_Request, sendBtn.getText().toString());
        assertTrue(sendBtn.isEnabled());
        // Types whatever code the server last issued for this address, so no code is hard-coded.
        type(code, server.lastCode(address));
        tapUntilShown(next, R.id.forget_set_new_pw_et);
    }

    @Test
    public void phoneCodeSetsANewPasswordThatLogsIn() throws Exception {
        open(0);
        sendAndCheckCode(R.id.forget_phone_number_et, R.id.forget_phone_send_code_tv,
                R.id.forget_phone_code_et, R.id.forget_phone_next_tv, "13800000001");
        setNewPassword("byphone1");
        // The replaced password must now be refused.
        assertFalse(logsIn("pass1234"));
    }

    @Test
    public void emailCodeSetsANewPasswordThatLogsIn() throws Exception {
        open(2);
        sendAndCheckCode(R.id.forget_email_address_et, R.id.forget_email_send_code_tv,
                R.id.forget_email_code_et, R.id.forget_email_next_tv, "player1@example.com");
        // The route list lies under the new-password page; a tap on the page's empty top opens nothing.
        int[] at = new int[2];
        // The parent of the new-password field is taken as the page, and its window position
        // locates the touch.
        View page = (View) view(R.id.forget_set_new_pw_et).getParent();
        page.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and up pair at the page's horizontal middle, 5 px below its top. If the touch
            // reached the list beneath, row 0 would open the phone route.
            forget.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + page.getWidth() / 2f, at[1] + 5, 0));
        }
        settle(forget);
        // No phone field means the page consumed the touch.
        assertNull(view(R.id.forget_phone_number_et));
        setNewPassword("bymail12");
    }

    @Test
    public void anEmailCodeCheckThatCannotReachTheHostSaysItFailed() throws Exception {
        open(2);
        type(R.id.forget_email_address_et, "player1@example.com");
        type(R.id.forget_email_code_et, "123456");
        // Port 0 gets a free local port. The socket is closed at once, so requests to that port
        // cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            Constant.httpsHost = "http://127.0.0.1:" + s.getLocalPort();
        }
        try {
            tapUntilToast(R.id.forget_email_next_tv, forget.getString(R.string.center_tip_verify_fail));
        } finally {
            // httpsHost is static, so it is restored in finally even if the wait fails; otherwise
            // later tests would keep using the dead port.
            Constant.httpsHost = server.httpsHost();
        }
        // A failed check must not advance to the new-password page.
        assertNull(view(R.id.forget_set_new_pw_et));
    }

    @Test
    public void securityAnswerSetsANewPasswordThatLogsIn() throws Exception {
        open(4);
        type(R.id.forget_question_username_et, "player1");
        // The question page appears after the user name lookup. Its label is the title string, a
        // full-width colon, and the account's stored question.
        tapUntilShown(R.id.forget_question_verify_next_tv, R.id.forget_question_get_tv);
        assertEquals(forget.getString(R.string.center_safe_question_title1) + "："
                + server.account("player1").question, view(R.id.forget_question_get_tv).getText().toString());
        // Lucky matches player1's stored answer; the refusal test shows that Unlucky does not.
        type(R.id.forget_question_answer_et, "Lucky");
        tapUntilShown(R.id.forget_question_verify_tv, R.id.forget_set_new_pw_et);
        setNewPassword("byanswer1");
    }

    @Test
    public void customerServicePageShowsItsText() {
        open(6);
        // Row 6 opens a text-only page; both its body and the header title come from string
        // resources.
        assertTrue(shown(R.id.forget_service_server_tv));
        assertEquals(forget.getString(R.string.res_forget_service_text),
                view(R.id.forget_service_server_tv).getText().toString());
        assertEquals(forget.getString(R.string.forget_password_service),
                view(R.id.tv_center_home_title).getText().toString());
    }

    @Test
    public void wrongCodeOrAnswerAndBadNewPasswordsAreRefused() throws Exception {
        open(0);
        type(R.id.forget_phone_number_et, "13800000001");
        type(R.id.forget_phone_code_et, "000000");
        // 000000 is not the issued code, so the server's error text comes back as the toast and
        // the code page stays.
        tapUntilToast(R.id.forget_phone_next_tv, "Wrong verification code");
        assertTrue(shown(R.id.forget_phone_code_et));
        assertNull(view(R.id.forget_set_new_pw_et));

        // Back returns to the route list, so the same activity can go on to try route 4.
        forget.findViewById(R.id.iv_center_home_back).performClick();
        settle(forget);
        tapRow(4);
        type(R.id.forget_question_username_et, "player1");
        tapUntilShown(R.id.forget_question_verify_next_tv, R.id.forget_question_get_tv);
        type(R.id.forget_question_answer_et, "Unlucky");
        tapUntilToast(R.id.forget_question_verify_tv, "Wrong answer");
        assertTrue(shown(R.id.forget_question_answer_et));
        assertNull(view(R.id.forget_set_new_pw_et));

        type(R.id.forget_question_answer_et, "Lucky");
        tapUntilShown(R.id.forget_question_verify_tv, R.id.forget_set_new_pw_et);
        type(R.id.forget_set_new_pw_et, "newpass1");
        type(R.id.forget_confirm_pw_et, "newpass2");
        // Mismatched passwords are refused with hint3, and a matching 3-character pair is refused
        // by the length rule.
        tapUntilToast(R.id.forget_set_new_sure_tv, forget.getString(R.string.forget_set_new_pw_hint3));
        type(R.id.forget_set_new_pw_et, "abc");
        type(R.id.forget_confirm_pw_et, "abc");
        tapUntilToast(R.id.forget_set_new_sure_tv, forget.getString(R.string.pwd_length_tips));
        assertTrue(shown(R.id.forget_set_new_pw_et));
        assertFalse(forget.isFinishing());
        // The old password still works, so none of the refused attempts changed the account.
        assertTrue(logsIn("pass1234"));
    }
}
