/*
 * Measures frames per second from millisecond timestamps: each tick counts a frame, and once more
 * than 1000 ms have passed since the window start, fps becomes frames divided by elapsed seconds.
 */
package com.priredex.render.util;

public final class FpsCounter {
	private int frames;
	private long lastTime;
	private float fps;
	
	public FpsCounter() {
		this.frames = 0;
		this.lastTime = 0L;
		this.fps = 0;
	}
	
	public final float getFps() {
		return fps;
	}
	
	public final float tick(long currentTime) {
		frames++;
		
		if(lastTime == 0 || currentTime < lastTime) {
			lastTime = currentTime;
		}
		
		if(currentTime - lastTime > 1000) {
			// For example, 61 frames over 1016 ms gives about 60.04.
			fps = frames / ((currentTime - lastTime) / 1000f);
			lastTime = currentTime;
			frames = 0;
		}
		
		return fps;
	}
}
