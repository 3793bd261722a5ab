/*
 * Checks, under Robolectric with a bare Activity, the static validators and request builders that
 * the login and pay code expose. Each registration validator returns true for a good triple, and
 * false with its own toast for each bad field. loginUrl picks the endpoint and the body keys from
 * whether USERNAME looks like an email address. Pay.verifyParam copies the token into the order
 * bundle. Toasts are read as ShadowToast's latest one, so each toast assertion must come straight
 * after the call that raised it.
 */
package com.beltevik.sdk.ac.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.beltevik.sdk.language.TextInfo;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own Activity to use
     * as the context for the validators and for string lookups.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Compares the latest toast with the localized string for res, so a call that shows no toast
     * fails here.
     */
    private void assertToast(int res) {
        assertEquals(activity.getString(res), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRegistrationRejectsEachBadField() {
        assertTrue(Login.verifyRegParamPhone(activity, "13800000000", "1234", "secret1"));
        // Only the phone differs from the passing case, and it is still 11 digits: a leading 2 is
        // refused with the length-11 message, so the rule checks more than length.
        assertFalse(Login.verifyRegParamPhone(activity, "23800000000", "1234", "secret1"));
        assertToast(R.string.text_input_phone_length11);
        assertFalse(Login.verifyRegParamPhone(activity, "13800000000", "123", "secret1"));
        // This toast comes from TextInfo, not a string resource, so it is compared directly.
        assertEquals(TextInfo.Common_Code_Error, ShadowToast.getTextOfLatestToast());
        // An empty password and a 3-character one get different toasts, so emptiness is tested
        // apart from length.
        assertFalse(Login.verifyRegParamPhone(activity, "13800000000", "1234", ""));
        assertToast(R.string.text_input_pwd);
        assertFalse(Login.verifyRegParamPhone(activity, "13800000000", "1234", "abc"));
        assertToast(R.string.pwd_length_tips);
    }

    @Test
    public void userNameRegistrationWantsALetterFirst() {
        assertTrue(Login.verifyRegParamUserName(activity, "player_1", "1234", "secret1"));
        // A leading digit is refused, and so is the hyphen in ab-123, while the underscore in
        // player_1 passes.
        assertFalse(Login.verifyRegParamUserName(activity, "1player", "1234", "secret1"));
        assertToast(R.string.center_tip_intput_err);
        assertFalse(Login.verifyRegParamUserName(activity, "ab-123", "1234", "secret1"));
        // "short" has 5 characters and is refused while "secret1" with 7 passes.
        assertFalse(Login.verifyRegParamUserName(activity, "player_1", "1234", "short"));
        assertToast(R.string.pwd_length_tips);
    }

    @Test
    public void emailRegistrationChecksAddressAndCode() {
        assertTrue(Login.verifyRegParamForEMail(activity, "a.b@example.com", "123456", "secret1"));
        assertFalse(Login.verifyRegParamForEMail(activity, "not-an-address", "123456", "secret1"));
        assertToast(R.string.center_safe_mail_mail_tip);
        // A 9-digit code is refused with the common code error, while 6 digits pass.
        assertFalse(Login.verifyRegParamForEMail(activity, "a.b@example.com", "123456789", "secret1"));
        assertEquals(TextInfo.Common_Code_Error, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginUrlPicksTheEndpointByTheAccountKind() {
        // USERNAME, PWD and CONTENT are the input keys; the result map uses its own keys: url,
        // email, password, sign and clientId.
        HashMap<String, String> mail = new HashMap<>();
        mail.put("USERNAME", "a.b@example.com");
        mail.put("PWD", "secret1");
        Map<String, Object> byMail = Login.loginUrl(activity, mail);
        // An address-shaped USERNAME goes to the session endpoint, with email and password in the
        // body plus a clientId.
        assertTrue(((String) byMail.get("url")).endsWith("/account/user/session"));
        assertEquals("a.b@example.com", byMail.get("email"));
        assertEquals("secret1", byMail.get("password"));
        assertTrue(byMail.containsKey("clientId"));

        HashMap<String, String> name = new HashMap<>();
        name.put("USERNAME", "player1");
        name.put("CONTENT", "c2lnbg==");
        // A plain name goes to quickLogin; CONTENT comes back unchanged as sign, and no email key
        // is set.
        Map<String, Object> byName = Login.loginUrl(activity, name);
        assertTrue(((String) byName.get("url")).endsWith("/Api/Oauth/quickLogin"));
        assertEquals("c2lnbg==", byName.get("sign"));
        assertNull(byName.get("email"));
    }

    @Test
    public void payParamsCarryTheToken() {
        Bundle order = new Bundle();
        order.putString("amount", "600");
        // verifyParam writes the token into the caller's bundle under access_token; a null bundle
        // returns false instead of throwing.
        assertTrue(Pay.verifyParam(order, activity, "tok-1"));
        assertEquals("tok-1", order.getString("access_token"));
        assertFalse(Pay.verifyParam(null, activity, "tok-1"));
    }
}
