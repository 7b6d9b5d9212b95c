package com.priredex.baccarat;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Loads each link in the same view and shows the layer. Only the first load, at loadCount 0, sets
 * entryUrl.
 */
final class OverlayWebViewClient extends WebViewClient {
	final OverlayLayoutBuilder owner;
	
	OverlayWebViewClient(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		
		this.owner.host.webLayout.setVisibility(LinearLayout.VISIBLE);
		if (this.owner.host.loadCount == 0) {
			this.owner.host.entryUrl = url;
		}
		this.owner.host.loadCount++;
		return true;
	}

}
