/*
 * Applies the chosen paper filter to the image at the intent's FILE_PATH, saves the result back to
 * that same path, and then opens ShareActivity with it. The activity is its own Runnable. run()
 * first executes saveFile() on a worker thread, then is posted to the UI thread with runLevel
 * changed so it can report the outcome.
 */
package com.sg.dalsano.paper.camera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.sg.dalsano.paper.camera.SimpleCamera.RunLevel;

public class ProcessActivity extends Activity implements Runnable {

	private String shareFileName;
	private int selectedFilter;

	/**
	 * Picks which branch run() takes; it is set before each thread start or UI post so one
	 * Runnable does the background save first and the UI follow-up second.
	 */
	private RunLevel runLevel = RunLevel.None;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProgressBar();
		progress.show();

		Intent intent = getIntent();
		if (intent != null) {
			// The path is both input and output: apply() reads from it and saveBitmapToFile()
			// overwrites it. FILTER_INDEX falls back to 0 when the extra is absent.
			shareFileName = intent.getStringExtra("FILE_PATH");
			selectedFilter = intent.getIntExtra("FILTER_INDEX", 0);

			runLevel = RunLevel.SaveImage;
			new Thread(this).start();
		} else {
			finish();
		}
	}

	private void initProgressBar() {
		progress = new ProgressDialog(this);
		progress.setTitle(R.string.app_name);
		progress.setMessage("Please wait . . .");
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
	}

	@Override
	public void run() {
		switch (runLevel) {
		case SaveImage:
			saveFile();
			break;
		// Reached only through runOnUiThread from saveFile(), so the Toast and startActivity run
		// on the main thread. finish() then lets onDestroy dismiss the dialog shown in onCreate.
		case ToastSaveSuccess:
			shareImageFile();
			finish();
			break;
		case ToastSaveFailure:
			Toast.makeText(this, "Error saving file", Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			break;
		}
	}

	private void shareImageFile() {
		Toast.makeText(this, "File saved: " + shareFileName, Toast.LENGTH_LONG).show();

		Intent shareIntent = new Intent(this, ShareActivity.class);
		shareIntent.putExtra("FILE_PATH", shareFileName);
		this.startActivity(shareIntent);
	}

	private void saveFile() {
		PaperFilterManager filterManager = new PaperFilterManager(getResources());
		// The manager is resumed before a filter is selected and applied, and paused right after
		// the bitmap is produced, before the file write.
		filterManager.onResume();
		filterManager.setSelect(selectedFilter);

		Bitmap bitmap = filterManager.apply(shareFileName);
		filterManager.onPause();

		int error = BitmapUtil.saveBitmapToFile(bitmap, shareFileName);

		bitmap.recycle();

		// saveBitmapToFile returning 0 counts as success; any other value takes the failure
		// branch, which skips writing EXIF data.
		if (error == 0) {
			PaperExifInfo.saveExifInfo(shareFileName);

			runLevel = RunLevel.ToastSaveSuccess;
			runOnUiThread(this);
		} else {

			runLevel = RunLevel.ToastSaveFailure;
			runOnUiThread(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progress.dismiss();
	}
}
