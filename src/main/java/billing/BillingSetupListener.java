/*
 * Passes the billing setup result on to the main screen's purchase check. A zero response code
 * queues an asynchronous "inapp" purchase query whose results go to a PurchaseHandler wrapped
 * around the activity. Any other code sends the activity down the same pair of UI-thread runnables
 * that SkuDetailsListener uses when its query fails.
 */
package billing;

import app.cards.MainActionRunnable;
import app.cards.PurchaseHandler;
import app.cards.PurchaseToastRunnable;
import app.cards.PurchaseUpdateListener;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.StoreCall;
import com.elnerel.businesscardapp.MainActivity;

/**
 * Answer of the billing setup: once connected the owned purchases are read and checked; otherwise
 * the progress closes and the failure shows.
 */
public final class BillingSetupListener {
    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onBillingSetupFinished(BillingResult result) {
        BillingClientImpl client = activity.billingClient;
        // The || short-circuits, so the query is queued only when setup answered 0. A null from
        // executeAsync means nothing was queued, and that counts as a failure just like a non-zero
        // code, so both cases end in the block below.
        if (result.responseCode != 0 || client.executeAsync(new StoreCall(client, "inapp", new PurchaseHandler(new ActivityHost(activity)), 2),
                30000L, null, client.getUiHandler()) == null) {
            activity.runOnUiThread(new MainActionRunnable(activity, 6));
            activity.runOnUiThread(new PurchaseToastRunnable(new PurchaseUpdateListener(activity), 2));
        }
    }
}
