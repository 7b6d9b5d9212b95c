// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdListener); an ad service is
// not rebuilt. Receives the ad events; every callback is empty here and subclasses pick what they need.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	/** errorCode: 0 internal error, 1 invalid request, 2 network error, 3 no fill. */
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
