/*
 * Saves what the activity's window shows as a PNG in the app's cache directory.
 */
package com.beltevik.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenShotUtils {
    private static final String TAG = "ScreenShotUtils";

    public static void shotScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the window must already be laid out;
        // a width or height of zero makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond timestamp keeps names apart, but two shots in the same millisecond share
        // a name and the later one overwrites the earlier.
        File file = new File(activity.getCacheDir(), "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Logd.d(TAG, "saved " + file.getPath());
        } catch (IOException e) {
            // Only IOException is caught, and only logged, so with DEBUG off a failed save leaves
            // no trace and the caller gets no result.
            Logd.e(TAG, "screenshot failed: " + e);
        }
    }
}
