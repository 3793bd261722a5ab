/*
 * Stand-in for the image library's (Glide's) centre-crop transformation: scales the bitmap to
 * cover outWidth x outHeight and crops the overflow equally from both sides. The public
 * transform(bitmap, w, h) is the one entry through which the library applies a transformation: it
 * runs the protected transform with a bitmap pool (BitmapPool) and returns the result.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CenterCrop {
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(StandardCharsets.UTF_8);

    public CenterCrop() {
    }

    public Bitmap transform(Bitmap toTransform, int outWidth, int outHeight) {
        return transform(new BitmapPool(), toTransform, outWidth, outHeight);
    }

    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        if (width == outWidth && height == outHeight) {
            return toTransform;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        if (width * outHeight > outWidth * height) {
            scale = outHeight / (float) height;
            dx = (outWidth - width * scale) * 0.5f;
        } else {
            scale = outWidth / (float) width;
            dy = (outHeight - height * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        new Canvas(result).drawBitmap(toTransform, matrix, new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
