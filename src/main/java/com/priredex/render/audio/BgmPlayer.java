/*
 * Preloads count MediaPool players from one asset path, storing the volume and looping flag that
 * playNext later applies.
 */
package com.priredex.render.audio;

import com.priredex.baccarat.MainActivity;

public final class BgmPlayer extends MediaPool {

	public BgmPlayer(MainActivity mainActivity, String path, int count, float volume, boolean looping) {
		super(mainActivity, count);

		load(path);
		setVolume(volume);
		setLooping(looping);
	}

}
