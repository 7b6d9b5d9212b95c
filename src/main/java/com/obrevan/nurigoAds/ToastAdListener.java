package com.obrevan.nurigoAds;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * An AdListener that shows a short Toast naming each ad event. NurigoCenter subclasses it per slot
 * and calls through super for the events it wants shown.
 */
public class ToastAdListener extends AdListener {
	private final Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		toast("Ad loaded");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		String reason;
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: reason = "internal error"; break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST: reason = "invalid request"; break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR: reason = "network error"; break;
			case AdRequest.ERROR_CODE_NO_FILL: reason = "no fill"; break;
			default: reason = "error " + errorCode; break;
		}
		toast("Ad failed to load: " + reason);
	}

	@Override
	public void onAdOpened() {
		toast("Ad opened");
	}

	@Override
	public void onAdClosed() {
		toast("Ad closed");
	}

	@Override
	public void onAdLeftApplication() {
		toast("Ad left application");
	}

	private void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
