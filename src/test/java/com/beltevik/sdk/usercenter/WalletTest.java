package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.billing.BillingActivity;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletTest extends CenterSteps {

    /** Opens the wallet and waits for its balance and pay-password state. */
    private void openWallet(String user) throws Exception {
        openCenterAs(user);
        tap(R.string.center_item_wallet);
        waitFor(() -> ((TextView) shown(R.id.center_money_tv)).length() > 0);
    }

    private String tip() {
        return ((TextView) shown(R.id.tv_modify_old_tip)).getText().toString();
    }

    @Test
    public void showsTheBalance() throws Exception {
        openWallet("player1");
        assertEquals("12", ((TextView) shown(R.id.center_money_tv)).getText().toString());
    }

    @Test
    public void setsAFirstPayPasswordEnteredTwiceAlike() throws Exception {
        server.account("player2").phone = "13900000007";
        openWallet("player2");
        tap(R.string.center_money_item_setting_pass);
        press("135790");
        assertEquals(center.getString(R.string.center_money_pass_modify_confirm), tip());
        press("135791");
        assertToast(R.string.center_money_pass_modify_not_same);
        press("135790");
        waitFor(() -> "135790".equals(server.account("player2").payPassword));
        waitForToast(R.string.center_tip_set_suc);
    }

    @Test
    public void changingThePayPasswordChecksTheOldOne() throws Exception {
        server.account("player1").payPassword = "123456";
        openWallet("player1");
        tap(R.string.center_money_item_modify_pass);
        press("000000");
        waitForToast(R.string.center_tip_verify_error);
        press("123456");
        waitFor(() -> tip().equals(center.getString(R.string.center_money_pass_modify_new)));
        press("123456");
        assertToast(R.string.pwd_set_different_required);
        press("654321");
        press("654321");
        waitFor(() -> "654321".equals(server.account("player1").payPassword));
        waitForToast(R.string.center_tip_modify_suc);
    }

    @Test
    public void forgottenPayPasswordIsResetWithAnSmsCode() throws Exception {
        server.account("player1").payPassword = "123456";
        openWallet("player1");
        tap(R.string.center_money_item_forget_pass);
        waitForToast(R.string.center_tip_send_code_suc);
        press("000000");
        waitForToast("Wrong verification code");
        press(server.lastCode("13800000001"));
        waitFor(() -> shown(R.id.tv_modify_old_tip) != null);
        press("112233");
        press("112233");
        waitFor(() -> "112233".equals(server.account("player1").payPassword));
    }

    @Test
    public void rechargeHandsTheOrderToBillingAndReportsUnpaid() throws Exception {
        openWallet("player1");
        tap(R.string.center_money_item_pay);
        click(R.id.center_money_recharge_btn);
        Intent order = shadowOf(center).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("10", order.getStringExtra("amount"));
        Activity billing = Robolectric.buildActivity(BillingActivity.class, order).setup().get();
        shadowOf(center).receiveResult(order, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertToast(R.string.payment_cancel);

        // Billing left with no answer at all: the center stays as it was.
        click(R.id.center_money_recharge_btn);
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(center.isFinishing());
    }
}
