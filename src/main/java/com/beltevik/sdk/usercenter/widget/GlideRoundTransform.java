/*
 * Rounds the corners of bitmaps passed through the image pipeline. The superclass CenterCrop first
 * produces its transformed bitmap. roundCrop then paints that bitmap through a shader into a new
 * ARGB_8888 bitmap of the same size, clipped to a rounded rectangle. The corner radius is given in
 * dp and converted to pixels with the system display density.
 */
package com.beltevik.sdk.usercenter.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

    /**
     * Each transform draws with the radius it was constructed with.
     */
    private float radius = 0f;

    /**
     * 圆角大小默认 4
     */
    public GlideRoundTransform() {
        this(4);
    }

    /**
     * 圆角大小自定义
     *
     * @param dp 圆角大小
     */
    public GlideRoundTransform(int dp) {
        super();
        // Example: 4 dp at density 3.0 gives a radius of 12 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    //处理图片成圆角
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Takes a bitmap of matching size and config from pool when one is available, and
        // otherwise allocates a new one below.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        //创建带有位图result的画布
        Canvas canvas = new Canvas(result);

        //创建着色器
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        //设置抗锯齿
        paint.setAntiAlias(true);

        // The rectangle matches the source size exactly, so the shader maps source pixels one to
        // one.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());

        // Pixels outside the rounded corners stay transparent, which the ARGB_8888 config can
        // hold.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


}
