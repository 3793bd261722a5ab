/*
 * Tests the user center's home page and its avatar flow against the test server. The home test
 * checks name, nickname, balance and the safety summary. It then reopens the center after changing
 * the account record to see the summary react. The switch-account and 303 tests check that the SDK
 * token is cleared. The avatar test sees a refused album upload change nothing and an accepted one
 * be shown, cropped to the view. A last test measures MaxListView with no height limit.
 */
package com.beltevik.sdk.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltevik.sdk.IlongSDK;
import com.beltevik.sdk.language.TextInfo;
import com.beltevik.sdk.usercenter.widget.LoadingDialogHelper;
import com.beltevik.sdk.usercenter.widget.MaxListView;
import com.ilongyuan.sdk.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class UserCenterHomeTest extends CenterSteps {

    @Test
    public void homeShowsNameNicknameBalanceAndSafetySummary() throws Exception {
        // 1250 is expected to show as 12, that is 1250 / 100 with the fraction dropped, followed
        // by two spaces and the coin name.
        server.account("player2").money = 1250; // real name not verified either: nothing is set
        openCenterAs("player2");
        String unset = center.getString(R.string.text_unsetting);
        waitFor(() -> page().contains(unset) && page().contains("12  " + TextInfo.Dragonest_Coin));
        String home = page();
        assertTrue(home, home.contains("player2|") && home.contains(center.getString(R.string.text_nickname) + "：Player Two|")
                && home.contains(center.getString(R.string.center_item_safe))
                && home.contains(center.getString(R.string.center_item_password)));
        // A loading dialog with its image was shown during the load, and none is still showing
        // once the page has filled.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialogHelper
                && d.findViewById(R.id.iv_dialog_1) != null));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialogHelper && d.isShowing()));

        // one safety setting bound: no more "not set"
        server.account("player2").email = "p2@example.com";
        openCenterShowing(TextInfo.Dragonest_Coin);
        // Waiting for isBindEmail makes sure the new safety summary has arrived before the test
        // checks that text_unsetting is gone.
        waitFor(() -> IlongSDK.mSafehodel.isBindEmail());
        assertFalse(page(), page().contains(unset));

        // With no nickname on record the name is asked for a few more times, then no more.
        server.account("player2").nickname = "";
        openCenterShowing(TextInfo.Dragonest_Coin);
        finishRequests();
    }

    @Test
    public void switchAccountLogsOutAndTellsTheGame() throws Exception {
        openCenterAs("player1");
        tap(R.string.center_item_back);
        // The dialog's positive button does the switch: the token is cleared, the game hears a
        // switch event from User Center, and the center finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertNull(IlongSDK.mToken);
        assertTrue(heard.toString(), heard.contains("login:switch:User Center"));
        assertTrue(center.isFinishing());
    }

    @Test
    public void reply303LogsOut() throws Exception {
        signIn("player1", "pass1234");
        // The server does not know this token, so the home load gets a 303 reply; that clears
        // mToken and shows Common_User_Logout.
        IlongSDK.mToken = "bad";
        Robolectric.buildActivity(UserCenterActivity.class).setup();
        waitFor(() -> IlongSDK.mToken == null);
        assertEquals(TextInfo.Common_User_Logout, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        openCenterAs("player1");
        ImageView avatar = top().findViewById(R.id.center_item_img);
        avatar.performClick();
        // Before the camera and storage permissions are granted, tapping the avatar only shows
        // this toast.
        assertToast(R.string.frag_user_center_1);

        shadowOf(center.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(center.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1200 x 900 picture, not square, so a shown bitmap at the view's size proves it was
            // cropped.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // An upload the server refuses changes nothing.
        String token = IlongSDK.mToken;
        IlongSDK.mToken = "expired";
        ShadowToast.reset();
        pickFromAlbum(avatar, picture);
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The token is restored before the checks, so later uploads are sent with the valid
        // session.
        IlongSDK.mToken = token;
        assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(server.account("player1").avatarPath.isEmpty());
        // After the refusal the server keeps no avatar path and the view's tag is not the picked
        // file.
        assertFalse(picture.getPath().equals(avatar.getTag()));

        pickFromAlbum(avatar, picture);
        // The view's tag becomes the picked file path once the upload succeeds and the image is
        // shown.
        waitFor(() -> picture.getPath().equals(top().findViewById(R.id.center_item_img).getTag()));
        assertFalse(server.account("player1").avatarPath.isEmpty());
        assertToast(R.string.center_tip_set_suc);
        assertCroppedToItsView();

        // A reopened center loads it by url, through the same transform.
        openCenterShowing("player1");
        waitFor(() -> {
            ImageView img = top().findViewById(R.id.center_item_img);
            // On reopening, the tag must be the server's avatarPath and the drawable must no
            // longer come from the placeholder resource.
            return server.account("player1").avatarPath.equals(img.getTag())
                    && shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.ilong_image_placeholder;
        });
        assertCroppedToItsView();
    }

    @Test
    public void aPickListWithNoHeightCapShowsItsRows() {
        MaxListView list = new MaxListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"Album", "Camera"}));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With an unspecified height spec, the list must still measure to a positive height.
        assertTrue(list.getMeasuredHeight() > 0);
    }

    private void pickFromAlbum(ImageView avatar, File picture) {
        avatar.performClick();
        ListView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lv_bottom_normal_dialog_listview);
        // Item 0 of the bottom sheet is the album choice. It starts a GET_CONTENT activity for
        // result, which is answered here with the file's Uri.
        sheet.performItemClick(null, 0, 0);
        Intent album = shadowOf(center).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(center).receiveResult(album, android.app.Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
    }

    private Bitmap shownAvatar() {
        return ((BitmapDrawable) ((ImageView) top().findViewById(R.id.center_item_img)).getDrawable()).getBitmap();
    }

    /** The 1200 x 900 picture is rounded at the avatar's square size. */
    private void assertCroppedToItsView() {
        View avatar = top().findViewById(R.id.center_item_img);
        // Both sizes are compared as one "WxH" string, so a failure shows both at once.
        assertEquals(avatar.getWidth() + "x" + avatar.getHeight(), shownAvatar().getWidth() + "x" + shownAvatar().getHeight());
    }
}
