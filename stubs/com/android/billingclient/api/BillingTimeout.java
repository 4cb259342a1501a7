// Stand-in for the Play billing library's time-out answers: kind 4 to the acknowledge listener,
// 6 to the SKU-details listener, 8 to the purchase-history handler.
package com.android.billingclient.api;

import app.cards.PurchaseHandler;
import app.cards.SkuDetailsListener;

import callbacks.AcknowledgeCallback;
import com.google.android.gms.internal.play_billing.LogEntries;

/**
 * On a timed-out call, logs a failure, then gives the listener SERVICE_TIMEOUT or a null answer,
 * by kind.
 */
public final class BillingTimeout implements Runnable {
    final BillingClientImpl client;
    final int kind;
    final Object listener;

    public BillingTimeout(BillingClientImpl client, int kind, Object listener) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.logger.logPurchase(LogEntries.failure(4, kind == 4 ? 3 : kind == 6 ? 8 : 11, BillingResults.SERVICE_TIMEOUT));
        if (kind == 4)
            ((AcknowledgeCallback) listener).onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
        else if (kind == 6)
            ((SkuDetailsListener) listener).onSkuDetails(null);
        else
            ((PurchaseHandler) listener).queryPurchaseHistory(null);
    }
}
