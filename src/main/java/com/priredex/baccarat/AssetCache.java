package com.priredex.baccarat;

/**
 * Lifecycle flags of the activity and the GL surface; onDrawFrame draws only once renderEnabled is
 * set.
 */
public final class AssetCache {
	public boolean initialized = false;
	public boolean finishing = false;
	public boolean destroyRequested = false;
	public boolean restarting = false;
	public boolean running = false;
	public boolean active = false;
	public boolean leaving = false;
	public boolean renderEnabled = false;
	public boolean surfaceSized = false;
	public boolean surfaceLost = false;
}
