/*
 * Lets the user choose JPEG or PNG as the save format, kept in the format field of the shared
 * MyApplication object. Each radio button writes the field as soon as it is clicked. OK and Cancel
 * therefore both just close the screen, and Cancel does not undo a choice already made.
 */
package com.sg.dalsano.paper.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.sg.google.play.services.AdMobBaseActivity;

public class SaveOptionsActivity extends AdMobBaseActivity implements View.OnClickListener {
	private MyApplication application;

	private RadioButton jpgRadioButton;
	private RadioButton pngRadioButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_options);

		findViewById(R.id.save_options_cancel).setOnClickListener(this);
		findViewById(R.id.save_options_ok).setOnClickListener(this);

		jpgRadioButton = findViewById(R.id.radio_jpg);
		pngRadioButton = findViewById(R.id.radio_png);

		jpgRadioButton.setOnClickListener(this);
		pngRadioButton.setOnClickListener(this);

		application = (MyApplication) getApplication();

		// The radio button matching the current format is checked on open; if format is neither
		// JPEG nor PNG, neither button is checked.
		if (application.format == Bitmap.CompressFormat.JPEG) {
			jpgRadioButton.toggle();
		} else if (application.format == Bitmap.CompressFormat.PNG) {
			pngRadioButton.toggle();
		}

		adMobAdd(R.string.adUnitId, R.id.admob_banner_rl, R.string.adUnitId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.save_options_cancel) {
			finish();
		} else if (id == R.id.save_options_ok) {
			finish();
		} else if (v == jpgRadioButton) {
			application.format = Bitmap.CompressFormat.JPEG;
		} else if (v == pngRadioButton) {
			application.format = Bitmap.CompressFormat.PNG;
		}
	}
}
