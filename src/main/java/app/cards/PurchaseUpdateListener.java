/*
 * Receives billing results for MainActivity. It first posts a dismissal of the progress dialog,
 * then passes the purchases on for an OK result with a list or for ITEM_ALREADY_OWNED.
 * USER_CANCELED gets its own toast, while an OK result with a null list and every other code get
 * the failure toast.
 */
package app.cards;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.elnerel.businesscardapp.MainActivity;

import java.util.List;

public final class PurchaseUpdateListener implements billing.PurchaseListener {
	public final MainActivity activity;
	
	public PurchaseUpdateListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// The dismissal is posted before the switch, so it happens for every response code.
		activity.runOnUiThread(new PurchaseToastRunnable(this, 0));
		switch (billingResult.responseCode) {
			case BillingClient.BillingResponseCode.OK:
				if (purchases == null) {
					activity.runOnUiThread(new PurchaseToastRunnable(this, 2));
				}
				else {
					// Only multicard purchases are acted on, so a list without one shows no toast.
					handlePurchases(purchases);
				}
				break;
			case BillingClient.BillingResponseCode.USER_CANCELED:
				activity.runOnUiThread(new PurchaseToastRunnable(this, 1));
				break;
			case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
				handlePurchases(purchases);
				break;
			default:
				activity.runOnUiThread(new PurchaseToastRunnable(this, 2));
		}
	}
	
	public final void handlePurchases(List<Purchase> purchases) {
		for (Purchase purchase : purchases) {
			// Every purchase whose getProducts() contains "multicard" marks the purchase as checked and is
			// acknowledged. All others are ignored.
			if (purchase.getProducts().contains("multicard")) {
				activity.purchaseChecked = true;
				MainActivity.handlePurchase(activity, purchase);
			}
		}
	}
}
