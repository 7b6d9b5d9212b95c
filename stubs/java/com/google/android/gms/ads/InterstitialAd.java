// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.InterstitialAd); an ad service
// is not rebuilt. loadAd reports onAdLoaded (posted on the main looper; onAdFailedToLoad(1) if the
// ad unit id was never set); show() on a loaded ad reports onAdOpened then onAdClosed and nothing is
// displayed. After show() the ad is spent (isLoaded() false) until loadAd is called again.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		final boolean valid = adUnitId != null && adUnitId.length() > 0;
		handler.post(new Runnable() {
			public void run() {
				loaded = valid;
				AdListener listener = adListener;
				if (listener == null) {
					return;
				}
				if (valid) {
					listener.onAdLoaded();
				} else {
					listener.onAdFailedToLoad(1);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		handler.post(new Runnable() {
			public void run() {
				AdListener listener = adListener;
				if (listener != null) {
					listener.onAdOpened();
				}
			}
		});
		handler.post(new Runnable() {
			public void run() {
				AdListener listener = adListener;
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
	}
}
