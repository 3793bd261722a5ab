/*
 * Stand-in for the obfuscated image library's bitmap pool. It keeps no bitmaps: a(w, h, config)
 * always answers null, and callers then create their own bitmap.
 */
package c.b.a.c.b.a;

import android.graphics.Bitmap;

public class e_2 {
    public Bitmap a(int width, int height, Bitmap.Config config) {
        return null;
    }
}
