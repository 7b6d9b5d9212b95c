// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// Callback of BillingHelper, called on the main looper.
package com.priredex.billing;

public interface InitFinishedListener {
	void onSetupFinished(InventoryResult result);
}
