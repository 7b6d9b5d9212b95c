// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdRequest); an ad service is
// not rebuilt. A request carries nothing: the stand-in fills every request with its placeholder.
package com.google.android.gms.ads;

public final class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
