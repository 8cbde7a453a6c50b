/*
 * Builds an ACTION_SEND intent for an image URI and starts it. An option with no package goes
 * through the system chooser; any other option sends the intent straight to that package. Until
 * setOption is called, Others is used.
 */
package com.android.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Sends an image to the app of the chosen ShareOption.
 */
public class ShareApp {

	private Activity activity;
	private ShareOption option = ShareOption.Others;

	public ShareApp(Activity activity) {
		this.activity = activity;
	}

	public void setOption(ShareOption option) {
		this.option = option;
	}

	public void shareImage(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		if (option.packageName == null) {
			activity.startActivity(Intent.createChooser(intent, "Share image"));
			return;
		}
		intent.setPackage(option.packageName);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Only a package-targeted intent lands here. The enum's name fills the text, so the
			// message reads, for example, "WhatsApp is not installed".
			Toast.makeText(activity, option + " is not installed", Toast.LENGTH_LONG).show();
		}
	}
}
