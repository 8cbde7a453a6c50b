/*
 * The format is JPEG until it is changed and is not tied to any one screen, so tests set it back
 * after use.
 */
package com.sg.dalsano.paper.camera;

import android.app.Application;
import android.graphics.Bitmap;

public class MyApplication extends Application {

	// Static, so that FileUtil reads the format chosen in SaveOptionsActivity without a context.
	public static Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
}
