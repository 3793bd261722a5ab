/*
 * Small helpers of the user-center home page: the avatar source labels, a timestamp for photo file
 * names, and the file path behind a picked image's Uri.
 */
package com.beltevik.sdk.usercenter.helper;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ilongyuan.sdk.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CenterUtils {

    /**
     * Index 0 is "choose from album", index 1 "take photo".
     */
    public static List<String> getSelectPhotoList(Context context) {
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.ucinfra_photo_album));
        list.add(context.getString(R.string.ucinfra_photo_camera));
        return list;
    }

    /**
     * The current time as yyyyMMdd_HHmmss, safe inside a file name.
     */
    public static String getNowformatImgDate() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * The absolute path of the file behind uri. A content Uri without a file path has its stream
     * copied into the cache directory; null when that copy fails or the scheme is neither.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (IllegalArgumentException e) {
            // the provider has no _data column
        }
        File file = new File(context.getCacheDir(), "Img_" + getNowformatImgDate() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
