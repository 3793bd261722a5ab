/*
 * Loads images into ImageViews with rounded corners (no image library): a local file is decoded
 * at once, an http(s) URL is fetched on OkHttp's threads and set on the main looper. The
 * placeholder shows until the image arrives, and stays when there is none or it cannot be read.
 */
package com.beltevik.sdk.usercenter.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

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
                            iv.setImageBitmap(roundCorners(bitmap));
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
            iv.setImageBitmap(roundCorners(bitmap));
        }
    }

    /**
     * Draws source into a new bitmap clipped to a rectangle whose corner radius is a tenth of the
     * shorter side.
     */
    private static Bitmap roundCorners(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(source.getWidth(), source.getHeight()) / 10f;
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
