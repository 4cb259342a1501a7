/*
 * Finds out whether the "multicard" in-app product is owned. checkPurchases scans the current
 * purchases; on a miss it asks for the purchase history with a new handler as the callback.
 * queryPurchaseHistory scans that history and, on a miss, asks for the product's SKU details for
 * SkuDetailsListener. A match at either stage sets purchaseChecked on MainActivity and calls
 * handlePurchase. When the client is not ready or a call cannot be scheduled, the next stage is
 * called directly with null, so the chain still moves on. The purchaseChecked and purchaseBusy
 * flags on the activity stop repeated lookups.
 */
package app.cards;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BillingTimeout;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetailsCall;
import com.android.billingclient.api.StoreCall;
import com.elnerel.businesscardapp.MainActivity;
import com.google.android.gms.internal.play_billing.BillingHelper;
import com.google.android.gms.internal.play_billing.LogEntries;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import billing.ActivityHost;

public final class PurchaseHandler {
    public final ActivityHost host;

    public PurchaseHandler(ActivityHost host) {
        this.host = host;
    }

    /**
     * A null history, passed when the history call failed, is treated as having no records.
     */
    public final void queryPurchaseHistory(final List<PurchaseHistoryRecord> history) {
        // Look for the multicard product in the purchase history
        boolean purchased = false;
        if (history != null) {
            for (PurchaseHistoryRecord rec : history) {
                List<String> skus = new ArrayList<>();
                JSONObject jo = rec.parsedJson;
                // A record may list products as a "productIds" array or as a single "productId";
                // both forms are read.
                if (jo.has("productIds")) {
                    JSONArray ar = jo.optJSONArray("productIds");
                    if (ar != null) {
                        for (int i = 0; i < ar.length(); i++)
                            skus.add(ar.optString(i));
                    }
                } else if (jo.has("productId"))
                    skus.add(jo.optString("productId"));
                if (skus.contains("multicard")) {
                    purchased = true;
                    break;
                }
            }
        }

        MainActivity activity = (MainActivity) host.activity;
        if (purchased) {
            activity.purchaseChecked = true;
            // A history record is not a Purchase, so handlePurchase gets null here.
            MainActivity.handlePurchase(activity, null);
        } else {
            // no purchase found, query the product's SKU details instead
            if (!activity.purchaseChecked && !activity.purchaseBusy) {
                activity.purchaseBusy = true;
                List<String> skuList = new ArrayList<>();
                skuList.add("multicard");
                ArrayList<String> skus = new ArrayList<>(skuList);
                BillingClientImpl client = activity.billingClient;
                SkuDetailsListener listener = new SkuDetailsListener(activity);
                // When the client is not ready, the failure is logged and the listener gets null
                // at once, without waiting for a callback.
                if (!client.isReady()) {
                    client.logger.logPurchase(LogEntries.failure(2, 8, BillingResults.SERVICE_DISCONNECTED));
                    listener.onSkuDetails(null);
                } else if (TextUtils.isEmpty("inapp")) {
                    BillingHelper.logWarn("BillingClient",
                            "Please fix the input params. SKU type can't be empty.");
                    client.logger.logPurchase(LogEntries.failure(49, 8, BillingResults.EMPTY_SKU_TYPE));
                    listener.onSkuDetails(null);
                } else if (client.executeAsync(new SkuDetailsCall(client, "inapp", skus, listener), 30000L,
                        new BillingTimeout(client, 6, listener), client.getUiHandler()) == null) {
                    // A null result from client.executeAsync means the task was not scheduled. The
                    // client.connectionStateResult() result is reported instead.
                    BillingResult result = client.connectionStateResult();
                    client.logger.logPurchase(LogEntries.failure(25, 8, result));
                    listener.onSkuDetails(null);
                }
            }
        }
    }

    public final void checkPurchases(final List<Purchase> history) {
        Purchase purchaseHistoryRecord = null;
        // An empty list leaves purchaseHistoryRecord null and leads on to the history query.
        for (Purchase purchase : history) {
            // A missing purchaseState counts as 1; only a state of 4 is skipped, so a multicard
            // purchase in state 4 leads on to the history query.
            if (purchase.getProducts().contains("multicard") &&
                    purchase.parsedJson.optInt("purchaseState", 1) != 4) {
                purchaseHistoryRecord = purchase;
                break;
            }
        }

        MainActivity activity = (MainActivity) host.activity;
        if (purchaseHistoryRecord != null) {
            activity.purchaseChecked = true;
            MainActivity.handlePurchase(activity, purchaseHistoryRecord);
        } else {
            // no active purchase found, check the purchase history
            if (!activity.purchaseChecked) {
                BillingClientImpl client = activity.billingClient;
                // The history callback is a new handler with the same host, so its
                // queryPurchaseHistory reports to the same activity.
                PurchaseHandler handler = new PurchaseHandler(host);
                if (!client.isReady()) {
                    client.logger.logPurchase(LogEntries.failure(2, 11, BillingResults.SERVICE_DISCONNECTED));
                    // A null history moves the chain on to the SKU details query, as if no record
                    // matched.
                    handler.queryPurchaseHistory(null);
                } else {
                    if (client.executeAsync(new StoreCall(client, "inapp", handler, 3), 30000L,
                            new BillingTimeout(client, 8, handler), client.getUiHandler()) == null) {
                        BillingResult result = client.connectionStateResult();
                        client.logger.logPurchase(LogEntries.failure(25, 11, result));
                        handler.queryPurchaseHistory(null);
                    }
                }
            }
        }
    }
}
