/*
 * Gives subclass screens one helper that builds a banner AdView in code, adds it to a
 * RelativeLayout from their layout and requests an ad.
 */
package com.sg.google.play.services;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A screen that shows an ad banner.
 */
public class AdMobBaseActivity extends Activity {

	/**
	 * Puts a banner for the ad unit id in the RelativeLayout with the given id and loads an ad.
	 */
	protected void adMobAdd(int adUnitIdRes, int layoutId, int secondAdUnitIdRes) {
		// Call after the content view is set, since the banner goes into the RelativeLayout found
		// by layoutId; a missing or different view makes the add fail.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(adUnitIdRes));
		((RelativeLayout) findViewById(layoutId)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
