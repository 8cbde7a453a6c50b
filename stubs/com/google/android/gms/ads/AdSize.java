// Stand-in for the AdMob SDK's ad size: only the banner size that AdMobBaseActivity asks for.
package com.google.android.gms.ads;

public class AdSize {

	/**
	 * Has no dimensions here, unlike the SDK's 320x50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
