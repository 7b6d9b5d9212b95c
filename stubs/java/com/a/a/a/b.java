// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// The binder-to-interface converter of the billing service: null for a null binder, otherwise a
// no-op BillingServiceHelper. The stand-in never talks to the bound service.
package com.a.a.a;

import android.os.IBinder;

import com.inapp.billing.service.BillingServiceHelper;

public final class b {
	private b() {
	}

	public static BillingServiceHelper a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		return new NoOp();
	}

	private static final class NoOp implements BillingServiceHelper {
	}
}
