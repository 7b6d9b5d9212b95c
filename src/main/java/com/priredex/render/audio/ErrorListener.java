/*
 * Error callback attached by MediaPool.load; returning false leaves the error unhandled, so
 * MediaPlayer goes on to call its completion listener.
 */
package com.priredex.render.audio;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final MediaPool pool;

	ErrorListener(MediaPool pool) {
		this.pool = pool;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
}
