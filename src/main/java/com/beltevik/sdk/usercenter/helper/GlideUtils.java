/*
 * Loads images into ImageViews through GlideRoundTransform (no image library): a local file is
 * decoded at once, an http(s) URL is fetched on OkHttp's threads and set on the main looper. The
 * placeholder shows until the image arrives, and stays when there is none or it cannot be read.
 */
package com.beltevik.sdk.usercenter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beltevik.sdk.usercenter.widget.GlideRoundTransform;
import com.ilongyuan.sdk.common.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GlideUtils {

    /**
     * url may be an http(s) address or a local file path.
     */
    public static void LoadDefaultOpinionCircleCornerImage(Context context, final String url, final ImageView iv) {
        if (url == null || !url.startsWith("http")) {
            LoadDefaultOpinionLocalCircleCornerImage(context, url, iv);
            return;
        }
        iv.setImageResource(R.drawable.ilong_image_placeholder);
        // a later load into the same view replaces this one
        iv.setTag(url);
        Request request = new Request.Builder().url(url).build();
        HttpUtils.getInstance(context).client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                } finally {
                    response.close();
                }
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(iv.getTag())) {
                            iv.setImageBitmap(rounded(bitmap, iv));
                        }
                    }
                });
            }
        });
    }

    /**
     * path is a local file path; null, "" or an unreadable file leave the placeholder.
     */
    public static void LoadDefaultOpinionLocalCircleCornerImage(Context context, String path, ImageView iv) {
        iv.setTag(path);
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            iv.setImageResource(R.drawable.ilong_image_placeholder);
        } else {
            iv.setImageBitmap(rounded(bitmap, iv));
        }
    }

    /**
     * Rounds source at the size iv is laid out at, or at its own size while iv has none.
     */
    private static Bitmap rounded(Bitmap source, ImageView iv) {
        boolean laidOut = iv.getWidth() > 0 && iv.getHeight() > 0;
        return new GlideRoundTransform().transform(source, laidOut ? iv.getWidth() : source.getWidth(),
                laidOut ? iv.getHeight() : source.getHeight());
    }
}
