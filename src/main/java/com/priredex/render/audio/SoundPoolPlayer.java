/*
 * Plays short sounds through one Android SoundPool, keyed by caller-chosen index ids. addSound
 * records a loop flag per id. loadAll creates a pool with one stream per registered id and loads
 * each id's asset, mapping the id to its SoundPool sound id. play looks up that sound id, takes
 * the volume from the game's resource loader and records the returned stream id, which stop then
 * uses. soundPool exists only after loadAll; before that, play and stop fail inside their catch
 * blocks and do nothing.
 */
package com.priredex.render.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.ResourceDescriptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Sounds are registered by addSound, loaded by loadAll and played by index. After clearAll, play
 * and stop return early because playQueue is null.
 */
public final class SoundPoolPlayer implements SoundController {
	GD game;

	/**
	 * Keys are index ids; release stops the sound id mapped to each.
	 */
	private HashMap registeredIds;
	/**
	 * Index id to Boolean loop flag; its key set decides which sounds loadAll loads and how many
	 * streams the pool gets.
	 */
	private HashMap loopFlags;
	/**
	 * Index id to the sound id returned by SoundPool.load.
	 */
	private HashMap soundIds;
	/**
	 * Index id to the stream id of the latest play for that id; stop removes the entry.
	 */
	private HashMap streamIds;

	/**
	 * Only tested for null: once clearAll has nulled it, play and stop return at once.
	 */
	private LinkedList playQueue;

	private Context context;
	SoundPool soundPool;

	boolean loaded = false;

	private final boolean paused = false;

	public SoundPoolPlayer(GD game) {
		this.game = game;
		this.context = this.game.mainActivity;

		this.playQueue = new LinkedList();
	    this.registeredIds = new HashMap();
	    this.soundIds = new HashMap();
	    this.streamIds = new HashMap();
	    this.loopFlags = new HashMap();
	    this.loaded = false;
	}

	@Override
	public final void release() {
		// An exception ends the stopping loop early, but the finally block still releases the
		// pool.
		try {
			for (Iterator it = this.registeredIds.keySet().iterator(); it.hasNext();) {
				int nIndexID = (Integer)it.next();
				this.soundPool.pause((Integer)this.soundIds.get(nIndexID));
				this.soundPool.stop((Integer)this.soundIds.get(nIndexID));
			}
		}
		catch (Exception e) {
		}
		finally {
			try {
				this.soundPool.release();
			}
			catch (Exception e1) {
			}
		}
	}

	@Override
	public final void play(int nIndexID) {
		if (this.playQueue == null)
			return;
		try {
			// The same resource volume is used for both channels; a missing resource entry or an
			// id loadAll never loaded throws, and play silently does nothing.
			float gameSoundRatio = this.game.gameController.resourceLoader.getSound(nIndexID).volume;
			// Priority 1, loop count -1 (endless) when addSound flagged the index, else 0 (play
			// once), rate 1.0. The new stream id replaces any earlier one for this index, so stop
			// reaches only the latest stream.
			int loop = Boolean.TRUE.equals(this.loopFlags.get(nIndexID)) ? -1 : 0;
			int streamID = this.soundPool.play((Integer)this.soundIds.get(nIndexID), gameSoundRatio, gameSoundRatio, 1, loop, 1.0F);
			this.streamIds.put(nIndexID, streamID);
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void addSound(int nIndexID, boolean looping) {
		// Up to ten attempts: if the put throws anything, even an Error such as OutOfMemoryError,
		// a garbage collection runs and the put is retried; after ten failures the id is silently
		// left unregistered.
		for (int i = 0; i < 10; i++) {
		try
		{
			this.loopFlags.put(nIndexID, looping);
			break;
		}
		catch (Exception e) {
			System.gc();
		}
		catch (Error er) {
			System.gc();
		}
		}
	}

	@Override
	public final void loadAll() {
		// maxStreams equals the number of registered ids, so 5 addSound calls allow 5 simultaneous
		// streams; the last argument is srcQuality.
		this.soundPool = new SoundPool(this.loopFlags.size(), AudioManager.STREAM_MUSIC, 100);

		for (Iterator it = this.loopFlags.keySet().iterator(); it.hasNext(); ) {

			try {
				// it.next() sits inside the try, so an IOException on one asset skips only that
				// sound and the loop continues.
				int nIndexID = (Integer)it.next();
				ResourceDescriptor descriptor = this.game.gameController.resourceLoader.getSound(nIndexID);
				if (descriptor == null) {
					// a missing sound entry stops loading the remaining sounds
					break;
				}
				else {
					// The asset path is the directory string followed directly by the file name,
					// with no separator added.
					AssetFileDescriptor fd = this.game.mainActivity.getAssets().openFd(new StringBuilder(String.valueOf(descriptor.directory)).append(descriptor.fileName).toString());
					// Load priority 1 for every sound.
					int soundID = this.soundPool.load(fd, 1);
					// the pool keeps its own copy of the descriptor
					fd.close();
					this.soundIds.put(nIndexID, soundID);
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void stop(int nIndexID) {
		if (this.playQueue == null)
			return;
		try {
			Integer streamId = (Integer)this.streamIds.get(nIndexID);
			if (streamId != null) {
				this.soundPool.pause(streamId);
				this.soundPool.stop(streamId);
				// Removing the entry makes a second stop for the same id do nothing.
				this.streamIds.remove(nIndexID);
			}
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void clearAll() {
		// clearAll drops the bookkeeping but does not release soundPool; release does that
		// separately.
		if (this.loopFlags != null) {
			this.loopFlags.clear();
			this.loopFlags = null;
		}

		if (this.streamIds != null) {
			this.streamIds.clear();
			this.streamIds = null;
		}

		if (this.soundIds != null) {
			this.soundIds.clear();
			this.soundIds = null;
		}

		if (this.registeredIds != null) {
			this.registeredIds.clear();
			this.registeredIds = null;
		}

		if (this.playQueue != null) {
			this.playQueue.clear();
			this.playQueue = null;
		}
	}
}
