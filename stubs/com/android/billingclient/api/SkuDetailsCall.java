// Stand-in for the Play billing library's SKU-details call: asks the store for the products' details
// and hands them (null on failure) to the listener on the main thread.
package com.android.billingclient.api;

import android.os.Bundle;

import app.cards.SkuDetailsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import com.google.android.gms.internal.play_billing.BillingHelper;

public final class SkuDetailsCall implements Callable<Object> {
    final BillingClientImpl client;
    final String type;
    final ArrayList<String> products;
    final SkuDetailsListener listener;

    public SkuDetailsCall(BillingClientImpl client, String type, ArrayList<String> products, SkuDetailsListener listener) {
        this.client = client;
        this.type = type;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<SkuDetails> details = null;
        try {
            Bundle query = new Bundle();
            // This stub puts every product ID in one query, while the Play billing library sends
            // them in batches of at most 20.
            query.putStringArrayList("ITEM_ID_LIST", products);
            Bundle answer = client.service.getSkuDetails(3, client.context.getPackageName(), type, query);
            if (BillingHelper.getResponseCode(answer, "BillingClient") == 0) {
                details = new ArrayList<>();
                for (String json : answer.getStringArrayList("DETAILS_LIST"))
                    details.add(new SkuDetails(json));
            }
        } catch (Exception ex) {
            BillingHelper.logWarn("BillingClient", "Querying SKU details failed.", ex);
            details = null;
        }
        List<SkuDetails> result = details;
        client.uiHandler.post(() -> listener.onSkuDetails(result));
        return null;
    }
}
