// Stand-in for the Play in-app billing library/service (billing is not rebuilt); it answers unpaid.
// Every answer is posted on the main looper, like the callbacks of a real billing helper:
// - startSetup succeeds;
// - queryInventory succeeds with the owned purchases, which are none unless a test's own call to
//   addOwnedPurchaseForTest put one in (nothing in the app calls it);
// - launchPurchase never takes money: it reports a failed result ("the user did not pay") to the
//   PurchaseListener given with setPurchaseListener;
// - consume succeeds for a purchase the inventory holds, and removes it; otherwise "item not owned".
// After dispose() nothing more is reported. Owned purchases are kept per process, across helpers,
// like a store account.
package com.priredex.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BillingHelper {
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private PurchaseListener purchaseListener;
	private boolean disposed = false;

	public BillingHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: makes the store hold a paid, unconsumed purchase of sku. */
	public static Purchase addOwnedPurchaseForTest(Context context, String sku, String orderId) {
		Purchase purchase = new Purchase(context.getPackageName(), sku, orderId, "", "token-" + orderId,
				System.currentTimeMillis());
		synchronized (owned) {
			owned.put(sku, purchase);
		}
		return purchase;
	}

	/** Where launchPurchase reports its result. */
	public void setPurchaseListener(PurchaseListener listener) {
		purchaseListener = listener;
	}

	public void startSetup(final InitFinishedListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onSetupFinished(new InventoryResult(InventoryResult.RESPONSE_OK,
						"Setup successful (billing stand-in, nothing can be paid)."));
			}
		});
	}

	public void queryInventory(final InventoryListener listener) {
		post(new Runnable() {
			public void run() {
				Inventory inventory;
				synchronized (owned) {
					inventory = new Inventory(owned);
				}
				listener.onInventoryQueried(new InventoryResult(InventoryResult.RESPONSE_OK,
						"Inventory refresh successful."), inventory);
			}
		});
	}

	public void consume(final Purchase purchase, final ConsumeListener listener) {
		post(new Runnable() {
			public void run() {
				boolean held;
				synchronized (owned) {
					Purchase p = owned.get(purchase.getSku());
					held = p != null && p.getToken().equals(purchase.getToken());
					if (held) {
						owned.remove(purchase.getSku());
					}
				}
				InventoryResult result = held
						? new InventoryResult(InventoryResult.RESPONSE_OK, "Successful consume of sku " + purchase.getSku())
						: new InventoryResult(InventoryResult.RESPONSE_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void launchPurchase(Activity activity, final String sku, String itemType, int requestCode, String payload) {
		post(new Runnable() {
			public void run() {
				InventoryResult result = new InventoryResult(InventoryResult.RESPONSE_USER_CANCELED,
						"Purchase of " + sku + " not completed: the user did not pay (billing stand-in).");
				PurchaseListener listener = purchaseListener;
				if (listener == null) {
					Log.w("BillingHelper", "no PurchaseListener set; dropped: " + result);
					return;
				}
				listener.onPurchaseFinished(result);
			}
		});
	}

	public void dispose() {
		disposed = true;
		purchaseListener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private void post(final Runnable task) {
		if (disposed) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				if (!disposed) {
					task.run();
				}
			}
		});
	}
}
