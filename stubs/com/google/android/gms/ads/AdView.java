// Stand-in for the AdMob SDK's banner view, which no registry here serves: it keeps its ad unit
// id, loads no ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size, which the SDK's AdView keeps and uses for layout.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void loadAd(AdRequest request) {
	}
}
