/*
 * Background task that runs the bundled sample drawable through each filter index in
 * PaperFilterManager.texResIds. Each result is saved as image_<i>.jpg in the app's output folder,
 * with a media-scan broadcast for every file that saved. A progress dialog is shown in
 * onPreExecute and dismissed in onPostExecute, both on the UI thread, around the loop in
 * doInBackground.
 */
package com.sg.dalsano.paper.camera;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

public class ThumbnailGenerator extends AsyncTask<Void, Void, Void> {
	private Context context;
	private String title;
	private Resources resources;
	private ProgressDialog progressDialog;

	public ThumbnailGenerator(Context context) {
		this.context = context;
		this.title = context.getString(R.string.app_name);
		this.resources = context.getResources();
	}

	@Override
	protected void onPreExecute() {
		// This show() overload is called with cancelable true, and the next two lines turn
		// cancelling off; the app name serves as both title and message.
		progressDialog = ProgressDialog.show(context, title, title, true, true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected Void doInBackground(Void... params) {
		Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.image);
		PaperFilterManager fm = new PaperFilterManager(resources);
		fm.onResume();
		// render the sample image with every filter and save each result
		for (int i = 0; i < PaperFilterManager.texResIds.length; i++) {
			fm.setSelect(i);
			// Each pass filters a fresh mutable ARGB_8888 copy, so the sample decoded once above
			// is never passed to apply() directly.
			Bitmap effectBitmap = fm.apply(bitmap.copy(Bitmap.Config.ARGB_8888, true));

			File folderName = FileUtil.getOutputFolderName(title);
			// The loop index names the file, so filter 3 is saved as image_3.jpg.
			File file = new File(folderName, "image_" + i + ".jpg");
			int result = BitmapUtil.saveBitmapToFile(effectBitmap, file.getAbsolutePath());
			if (result == 0) {
				Log.d("thumbs", "file = " +file);
				String action = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
				Uri mediaFileUri = Uri.fromFile(file);
				Intent scan = new Intent(action, mediaFileUri);
				context.sendBroadcast(scan);
			}
			// The filtered bitmap is recycled whether or not the save succeeded.
			effectBitmap.recycle();
		}
		fm.onPause();

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		progressDialog.dismiss();
	}
}
