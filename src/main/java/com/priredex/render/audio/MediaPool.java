/*
 * Holds a fixed array of Android MediaPlayers, all prepared on the same asset, and starts them
 * round-robin. load stops and releases any existing players, then recreates and synchronously
 * prepares every slot from the asset path. playNext reloads the whole pool, starts the player at
 * index with the stored volume and looping flag, and advances index modulo size. setVolume and
 * setLooping only store values, which take effect at the next playNext. releaseAll stops, releases
 * and nulls each player.
 */
package com.priredex.render.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPool extends SoundNode {
	protected MediaPlayer[] players;
	protected Context context;
	
	protected int size;
	/**
	 * Slot that playNext starts next; the modulo after each call keeps it in 0..size-1.
	 */
	protected int index;
	private float volume;
	private boolean looping;
	private String path = "";

	private float currentVolume;
	
	private boolean active;

	public MediaPool(Context context, int size) {			
		this.context = context;
		this.size = size;
		
		this.players = new MediaPlayer[size];		
		
		this.index = 0;
		this.volume = 0.5f;
		this.looping = false;
		
		this.active = false;
	}
	
	@Override
	public final void releaseAll() {
		stopAll();
		
		for(int i = 0 ; i < size ; i++) {
			if(players[i] != null) {
				players[i].release();				
				players[i] = null;
			}
		}
	}
	
	public final void setVolume(float volume) {
		this.volume = volume;
	}
	
	public final void load(final String path) {
		try {			
			// Releasing first frees the players of any earlier load before their slots are
			// overwritten.
			releaseAll();
			
			this.path = path;
			
			for(int i = 0 ; i < size ; i++) {
				this.players[i] = new MediaPlayer();
				
				if(players[i] != null) {
					// Each slot opens its own descriptor on the same asset, so every player holds
					// identical audio.
					AssetFileDescriptor afd = context.getAssets().openFd(path);								
				
					this.players[i].setDataSource(
						afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					// the player no longer needs the descriptor once its source is set
					afd.close();
					this.players[i].prepare();
					
					this.players[i].setOnSeekCompleteListener(new SeekCompleteListener(this));
					this.players[i].setOnCompletionListener(new CompletionListener(this));
					this.players[i].setOnPreparedListener(new PreparedListener(this));
					this.players[i].setOnVideoSizeChangedListener(new VideoSizeListener(this));
					this.players[i].setOnErrorListener(new ErrorListener(this));	
				}				
			}
		} catch (IOException e) {
			// A failure on slot i leaves that player unprepared and the later slots null; playNext
			// skips a null slot.
			e.printStackTrace();
		}
	}
	
	public final void setLooping(boolean looping) {
		this.looping = looping;
	}

	public final void stopAll() {
		active = false;
		for(int i = 0 ; i < size ; i++) {
			if(players[i] != null && players[i].isPlaying()) {
				players[i].stop();			
			}
		}
	}
	
	public final void playNext() {
					
		// Reloading recreates every player, which also stops whatever the pool was playing, so
		// only one sound from this pool plays at a time.
		load(path);
		
		float volume = this.volume;
		boolean looping = this.looping;

		if(players[index] != null) {
			currentVolume = volume;
			players[index].setVolume(currentVolume, currentVolume);
			players[index].setLooping(looping);

			try {
				players[index].start();
			} catch(IllegalStateException e) {
				// A start in the wrong state rebuilds the pool; the index still advances below, so
				// the next call moves on to the following slot.
				load(path);
			}
		}
		
		index++;
		// With size 3, successive calls start slots 0, 1, 2, 0, and so on.
		index %= size;
	}
}
