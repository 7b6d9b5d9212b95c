package com.priredex.render.audio;

import android.media.MediaPlayer;

/**
 * Holds the pool; onPrepared does nothing.
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaPool pool;

	PreparedListener(MediaPool pool) {
		this.pool = pool;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
	}
}
