/*
 * Declares four message kinds and a notifyMessage callback that takes a kind, a numeric code and a
 * message.
 */
package com.obrevan.nurigoDatas;

public interface Notification {
	static final int INIT=101;
	static final int DIALOLG=102;
	static final int BANNER=103;
	static final int INTERSTITAIL=104;
	public void notifyMessage(int kind, int code, String message);
}
