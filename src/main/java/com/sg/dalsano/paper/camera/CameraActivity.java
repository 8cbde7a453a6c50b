/*
 * A single static field, so each new bitmap replaces the previous one for every reader.
 */
package com.sg.dalsano.paper.camera;

import android.graphics.Bitmap;

/**
 * The camera screen's capture is not part of this code; this holds only the bitmap that it hands
 * on to SaveActivity.
 */
public class CameraActivity {

	public static Bitmap copyBitmap;
}
