package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterModifyPassFragment;
import com.beltevik.sdk.usercenter.fragment.safeSetting.CenterModifyPassFragment2;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ModifyPasswordTest extends CenterPages {

    /** Types the old password, drags the slider to its end and confirms. */
    private void verifyOld(String password) {
        type(R.id.center_modify_pass_et, password);
        SeekBar slider = top().findViewById(R.id.center_modify_seekbar);
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        press(R.id.tv_center_modify_confirm);
    }

    private Object onTop() {
        return center.getFragmentManager().findFragmentById(R.id.user_center_view);
    }

    @Test
    public void passwordChangeChecksTheOldOneAndTheNewOneLogsIn() throws Exception {
        open("player1", "Player One");
        click(center.getString(R.string.center_item_password));
        verifyOld("wrong999");
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(onTop() instanceof CenterModifyPassFragment);

        verifyOld("pass1234");
        waitFor(() -> onTop() instanceof CenterModifyPassFragment2);
        settle();
        type(R.id.center_modify_pass_et, "newpass99");
        press(R.id.tv_center_modify_confirm);
        waitFor(() -> onTop() instanceof UserCenterFragment);
        assertEquals(center.getString(R.string.center_tip_modify_suc), ShadowToast.getTextOfLatestToast());

        IlongSDK.mToken = null;
        signIn("player1", "newpass99");
        assertTrue(IlongSDK.mToken != null);
    }
}
