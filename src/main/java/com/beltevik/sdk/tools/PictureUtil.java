/*
 * Shrinks a picked picture for upload: the longer side at most 800 px, JPEG quality 80, written
 * as a new file next to the source.
 */
package com.beltevik.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {
	private static final int MAX_SIDE = 800;

	public static String bitmapToPath(String srcPath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		while ((longer + sample - 1) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + srcPath);
		}
		File src = new File(srcPath);
		File out = new File(src.getParentFile(), "small_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		}
		return out.getPath();
	}
}
