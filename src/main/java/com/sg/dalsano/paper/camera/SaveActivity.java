/*
 * Shows the bitmap left in CameraActivity.copyBitmap as a preview. Save writes it to a new media
 * file on a worker thread and then opens ShareActivity with that path; Discard just closes the
 * screen. As in ProcessActivity, the activity is its own Runnable: runLevel makes run() call
 * saveFile() off the UI thread, then handle the result branch on it.
 */
package com.sg.dalsano.paper.camera;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.sg.google.play.services.AdMobBaseActivity;
import com.sg.dalsano.paper.camera.SimpleCamera.RunLevel;

import java.io.File;

public class SaveActivity extends AdMobBaseActivity implements View.OnClickListener, Runnable {

	private ImageView previewImage;
	
	/**
	 * Has no initial value; run() is started only after onClick sets it to SaveImage, because a
	 * switch on a null enum throws NullPointerException.
	 */
	private RunLevel runLevel;
	private File imageFile;
	private ProgressDialog progress;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);

		previewImage = findViewById(R.id.save_image_preview);
		// The preview is filled only when CameraActivity's static copyBitmap holds a bitmap;
		// saveFile() reads the same static field later.
		if (CameraActivity.copyBitmap != null) {
			previewImage.setImageBitmap(CameraActivity.copyBitmap);
		}

		findViewById(R.id.save_save_image).setOnClickListener(this);
		findViewById(R.id.save_discard_image).setOnClickListener(this);
		
		initProgressBar();
		adMobAdd(R.string.adUnitId, R.id.admob_banner_rl, R.string.adUnitId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.save_save_image) {
			// The dialog is shown before the worker starts, and each result branch of run()
			// dismisses it on the UI thread.
			progress.show();
			runLevel = RunLevel.SaveImage;
			new Thread(this).start();
		} else if (id == R.id.save_discard_image) {
			finish();
		}
	}

	@Override
	public void run() {
		switch (runLevel) {
		case SaveImage:
			saveFile();
			break;
		case ToastSaveSuccess:
			progress.dismiss();
			shareImageFile();
			finish();
			break;
		case ToastSaveFailure:
			progress.dismiss();
			Toast.makeText(this, "Error saving file", Toast.LENGTH_LONG).show();
			finish();
			break;
		default:
			break;
		}
	}

	private void saveFile() {		
		String appName = getString(R.string.app_name);
		
		// media type 1 is an image
		imageFile = FileUtil.getOutputMediaFile(1, appName);	
		// This absolute path is the save target and, on success, also the EXIF target and the
		// FILE_PATH handed to ShareActivity.
		int error = BitmapUtil.saveBitmapToFile(CameraActivity.copyBitmap,imageFile.getAbsolutePath());
		if (error == 0) {
			PaperExifInfo.saveExifInfo(imageFile.getAbsolutePath());
			runLevel = RunLevel.ToastSaveSuccess;
			runOnUiThread(SaveActivity.this);
		} else {
			runLevel = RunLevel.ToastSaveFailure;
			runOnUiThread(SaveActivity.this);
		}
	}

	private void shareImageFile() {
		// Concatenating the File inserts its path string, so the Toast shows where the image was
		// written.
		Toast.makeText(this, "File saved: " + imageFile, Toast.LENGTH_LONG).show();
		
		Intent shareIntent = new Intent(SaveActivity.this, ShareActivity.class);
		shareIntent.putExtra("FILE_PATH", imageFile.getAbsolutePath());
		SaveActivity.this.startActivity(shareIntent);
	}

	private void initProgressBar() {
		progress = new ProgressDialog(this);
		progress.setTitle(R.string.app_name);
		progress.setMessage("Please wait . . .");
		progress.setCancelable(false);
		progress.setCanceledOnTouchOutside(false);
	}
}
