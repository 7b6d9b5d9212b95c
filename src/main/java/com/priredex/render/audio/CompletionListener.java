/*
 * Completion callback that MediaPool.load attaches to each player; it keeps the pool and does
 * nothing when playback completes.
 */
package com.priredex.render.audio;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MediaPool pool;

	CompletionListener(MediaPool pool) {
		this.pool = pool;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
	}
}
