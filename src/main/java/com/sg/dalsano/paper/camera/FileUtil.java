/*
 * Builds the destination for saved photos: a folder per app name under the public Pictures folder,
 * and a file named by the time whose extension follows MyApplication.format. getOutputMediaFile
 * calls getOutputFolderName, so asking for a file also creates its folder.
 */
package com.sg.dalsano.paper.camera;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

	/**
	 * Returns Pictures/<appName> in external storage, made when missing.
	 */
	public static File getOutputFolderName(String appName) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), appName);
		if (!folder.exists()) {
			// When a plain file already holds the folder's name, the folder stays missing.
			folder.mkdirs();
		}
		return folder;
	}

	/**
	 * Returns a new file named by the time in the output folder, for media type 1 (an image)
	 * only. The file is returned even when its folder could not be made; writing it then fails.
	 */
	public static File getOutputMediaFile(int type, String appName) {
		if (type != 1) {
			return null;
		}
		// Names have one-second resolution, so two saves within the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		String extension = MyApplication.format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
		return new File(getOutputFolderName(appName), "IMG_" + timeStamp + extension);
	}
}
