/*
 * Maps each share target to the package its send intent is limited to; a null package means the
 * chooser.
 */
package com.android.sharing;

/**
 * A share target and the package of its app; Others goes through the system chooser.
 */
public enum ShareOption {
	WhatsApp("com.whatsapp"), Twitter("com.twitter.android"), Instagram("com.instagram.android"),
	Others(null);

	final String packageName;

	ShareOption(String packageName) {
		this.packageName = packageName;
	}
}
