package com.priredex.render.audio;

import android.media.MediaPlayer;

/**
 * Holds the pool; onSeekComplete does nothing.
 */
final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final MediaPool pool;

	SeekCompleteListener(MediaPool t) {
		pool = t;
	}

	@Override
	public final void onSeekComplete(MediaPlayer mp) {	
	}
}
