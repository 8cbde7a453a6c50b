/*
 * Writes bitmaps to files and decodes files at a reduced size, working on plain paths and keeping
 * no state.
 */
package com.sg.dalsano.paper.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * Writes the bitmap to the path, as PNG for a .png path, else as JPEG. Returns 0 on success,
	 * else 1.
	 */
	public static int saveBitmapToFile(Bitmap bitmap, String path) {
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(path)) {
			// PNG is lossless and ignores the quality of 100; a false return from compress gives
			// 1, the same as an IOException.
			return bitmap.compress(format, 100, out) ? 0 : 1;
		} catch (IOException e) {
			return 1;
		}
	}

	/**
	 * Decodes the file at the largest power-of-two sample size that keeps both sides at least the
	 * requested size.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		int sampleSize = 1;
		// Doubles while half the current sample still meets both sides. For 400x300 asked at
		// 100x70: 2 passes (200x150), 4 passes (100x75), 8 fails (50 wide), so 4 is used. Asked at
		// 500 wide, 400/2 is under 500 and the sample stays 1.
		while (options.outWidth / (sampleSize * 2) >= reqWidth
				&& options.outHeight / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
