// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// The purchases the user owns, by SKU. The stand-in's inventory is empty unless a test put a
// purchase in with BillingHelper.addOwnedPurchaseForTest.
package com.priredex.billing;

import java.util.HashMap;
import java.util.Map;

public final class Inventory {
	private final Map<String, Purchase> purchases;

	Inventory(Map<String, Purchase> purchases) {
		this.purchases = new HashMap<String, Purchase>(purchases);
	}

	/** The owned purchase of this SKU, or null. */
	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
