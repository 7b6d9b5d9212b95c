/*
 * Tracks the bound service in activity.billingService. It is set to what b.a returns for the
 * binder on connect and reset to null on disconnect, so readers must test for null.
 */
package com.priredex.baccarat;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.a.a.a.b;

final class MainServiceConnection implements ServiceConnection {
	final MainActivity activity;
	MainServiceConnection(final MainActivity _activity) {
		activity = _activity;
	}

	public final void onServiceConnected(final ComponentName name, final IBinder service) {
		activity.billingService = b.a(service);
	}

	public final void onServiceDisconnected(final ComponentName name) {
		activity.billingService = null;
	}
}
