/*
 * Stand-in for the image library's (Glide's) bitmap pool. It keeps no bitmaps: get(w, h, config)
 * always answers null, and callers then create their own bitmap.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public class BitmapPool {
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return null;
    }
}
