package com.priredex.render.audio;

import android.media.MediaPlayer;

/**
 * Holds the pool; size changes are ignored.
 */
final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final MediaPool pool;

	VideoSizeListener(MediaPool pool) {
		this.pool = pool;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
}
