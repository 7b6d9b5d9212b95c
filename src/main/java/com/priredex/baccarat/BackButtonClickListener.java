package com.priredex.baccarat;

import android.view.View;

/**
 * Closing is posted to handler rather than run inside the click.
 */
final class BackButtonClickListener implements View.OnClickListener {
	final OverlayLayoutBuilder owner;
	
	BackButtonClickListener(OverlayLayoutBuilder hostLayoutBuilder) {
		this.owner = hostLayoutBuilder;
	}

	@Override
	public final void onClick(View view) {
		owner.host.game.mainActivity.handler.post(new DelayedCloseRunnable(this));
	}

}
