/*
 * Walks the user center's two-step password change. verifyOld fills in the old password, drags the
 * slider to its end, releases it and confirms. A wrong password keeps the first page and shows a
 * toast; the right one opens the second page, where the new password is set. The test then signs
 * in with the new password. It also checks that recreating the activity during the second step
 * returns to the home page.
 */
package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterModifyPassFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterModifyPassFragment2;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;

import java.time.Duration;

public class ModifyPasswordTest extends CenterSteps {

    /** Types the old password, drags the slider to its end and confirms. */
    private void verifyOld(String password) {
        type(R.id.center_modify_pass_et, password);
        SeekBar slider = shown(R.id.center_modify_seekbar);
        // Setting the progress alone fires no release, so the listener's stop-tracking call is
        // made by hand, as when a drag ends.
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        click(R.id.tv_center_modify_confirm);
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        openCenterAs("player1");
        tap(R.string.center_item_password);
        verifyOld("wrong999");
        waitForToast("Wrong password");
        assertTrue(onTop() instanceof CenterModifyPassFragment);

        verifyOld("pass1234");
        waitFor(() -> onTop() instanceof CenterModifyPassFragment2);
        settle();
        type(R.id.center_modify_pass_et, "newpass99");
        click(R.id.tv_center_modify_confirm);
        waitFor(() -> onTop() instanceof UserCenterFragment);
        assertToast(R.string.center_tip_modify_suc);

        // Clearing the token first means the non-null check below proves the new login, not a
        // leftover token.
        IlongSDK.mToken = null;
        signIn("player1", "newpass99");
        assertTrue(IlongSDK.mToken != null);

        openCenterShowing("player1");
        tap(R.string.center_item_password);
        verifyOld("newpass99");
        waitFor(() -> onTop() instanceof CenterModifyPassFragment2);
        // After the restore from saved state the center shows its home fragment, not the second
        // step; the fragment's toString is the failure message.
        recreate();
        assertTrue(onTop().toString(), onTop() instanceof UserCenterFragment);
    }
}
