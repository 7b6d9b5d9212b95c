/*
 * Contract for sound playback keyed by index ids: register with addSound, load with loadAll, play
 * and stop by id, then clearAll and release.
 */
package com.priredex.render.audio;

public interface SoundController {
	public abstract void release();
	public abstract void loadAll();
	public abstract void clearAll();
	public abstract void play(int nIndexID);
	public abstract void stop(int nIndexID);
	public abstract void addSound(int nIndexID, boolean looping);
}
