package com.priredex.render.audio;

import android.media.MediaPlayer;

/**
 * Holds the pool; onSeekComplete does nothing.
 */
final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final MediaPool pool;

	SeekCompleteListener(MediaPool pool) {
		this.pool = pool;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {	
	}
}
