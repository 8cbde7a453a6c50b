/*
 * Stamps a saved image's EXIF with the current time and the device's maker and model, rewriting
 * the file in place through ExifInterface.
 */
package com.sg.dalsano.paper.camera;

import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaperExifInfo {

	/**
	 * Writes the save's date and time and the device's make and model into the image file. A file
	 * that is missing or can't hold EXIF is only logged.
	 */
	public static void saveExifInfo(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_DATETIME,
					new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).format(new Date()));
			exif.setAttribute(ExifInterface.TAG_MAKE, Build.MANUFACTURER);
			exif.setAttribute(ExifInterface.TAG_MODEL, Build.MODEL);
			exif.saveAttributes();
		} catch (IOException e) {
			Log.e("PaperExifInfo", "no EXIF written to " + path, e);
		}
	}
}
