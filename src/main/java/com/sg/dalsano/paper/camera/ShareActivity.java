/*
 * Previews the saved image named by the FILE_PATH extra, asks the media scanner to index it, and
 * lets the user send it through ShareApp to a chosen target or close the screen. Every share
 * button sets its ShareOption on the single shareApp and then shares the same file URI. Listeners,
 * mediaFileUri and shareApp are set only when a path arrives. With no path, onClick, which depends
 * on them, is never reached.
 */
package com.sg.dalsano.paper.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.android.sharing.ShareApp;
import com.android.sharing.ShareOption;
import com.sg.google.play.services.AdMobBaseActivity;

import java.io.File;

public class ShareActivity extends AdMobBaseActivity implements View.OnClickListener {

	private String shareFileName;
	private Uri mediaFileUri; // file uri of the image to share

	private ShareApp shareApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		ImageView previewImage = findViewById(R.id.share_preview_image);

		Intent intent = getIntent();
		if (intent != null) {
			shareFileName = intent.getStringExtra("FILE_PATH");
		}

		if (shareFileName != null) {
			File file = new File(shareFileName);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// The display's pixel width and height are passed as the required size, so the preview
			// is decoded against screen bounds rather than requested at the file's full size.
			int reqWidth = metrics.widthPixels;
			int reqHeight = metrics.heightPixels;
			Bitmap bitmapFromFile = BitmapUtil.decodeSampledBitmapFromFile(
					shareFileName, reqWidth, reqHeight);

			previewImage.setImageBitmap(bitmapFromFile);

			// The same file URI feeds both the media-scan broadcast below and every shareImage
			// call in onClick.
			mediaFileUri = Uri.fromFile(file);
			addToGalleryMediaScanner();

			setOnClickListener();

			shareApp = new ShareApp(this);
		}

		adMobAdd(R.string.adUnitId, R.id.admob_banner_rl, R.string.adUnitId);
	}

	private void addToGalleryMediaScanner() {
		// This broadcast with a file URI asks the system media scanner to register the file so
		// gallery apps can list it.
		String action = "android.intent.action.MEDIA_SCANNER_SCAN_FILE";
		Intent scan = new Intent(action, mediaFileUri);
		sendBroadcast(scan);
	}

	private void setOnClickListener() {
		findViewById(R.id.share_on_instagram).setOnClickListener(this);
		findViewById(R.id.share_on_twitter).setOnClickListener(this);
		findViewById(R.id.share_on_others).setOnClickListener(this);
		findViewById(R.id.share_on_whatsapp).setOnClickListener(this);
		findViewById(R.id.share_restart).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_on_whatsapp:
			shareApp.setOption(ShareOption.WhatsApp);
			shareApp.shareImage(mediaFileUri);
			break;
		case R.id.share_on_twitter:
			shareApp.setOption(ShareOption.Twitter);
			shareApp.shareImage(mediaFileUri);
			break;
		case R.id.share_on_instagram:
			shareApp.setOption(ShareOption.Instagram);
			shareApp.shareImage(mediaFileUri);
			break;
		case R.id.share_on_others:
			shareApp.setOption(ShareOption.Others);
			shareApp.shareImage(mediaFileUri);
			break;
		case R.id.share_restart:
			finish();
			break;

		default:
			break;
		}
	}
}
