// Stand-in for the Play billing library's store calls, by kind: 0 buy intent (a product, b type),
// 1 acknowledge (a the parameters, b the answer listener), 2 owned purchases and 3 purchase
// history (a type, b the PurchaseHandler); answers go to the main thread.
package com.android.billingclient.api;

import android.os.Bundle;

import app.cards.PurchaseHandler;

import callbacks.AcknowledgeCallback;

import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class StoreCall implements Callable<Object> {
    final BillingClientImpl client;
    final Object a, b;
    final int kind;

    public StoreCall(BillingClientImpl client, Object a, Object b, int kind) {
        this.client = client;
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public Object call() {
        String pkg = client.context.getPackageName();
        if (kind == 0)
            return client.service.getBuyIntent(3, pkg, (String) a, (String) b, null);
        if (kind == 1) {
            Bundle answer = client.service.acknowledgePurchase(9, pkg, ((BillingHolder) a).purchaseToken, null);
            BillingResult result = BillingResults.of(BillingHelper.getResponseCode(answer, "BillingClient"), BillingHelper.getDebugMessage(answer, "BillingClient"));
            client.uiHandler.post(() -> ((AcknowledgeCallback) b).onAcknowledgePurchaseResponse(result));
            return null;
        }
        List list = null;
        try {
            Bundle answer = kind == 2 ? client.service.getPurchases(3, pkg, (String) a, null)
                    : client.service.getPurchaseHistory(6, pkg, (String) a, null, null);
            if (BillingHelper.getResponseCode(answer, "BillingClient") == 0) {
                list = new ArrayList<>();
                for (String json : answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST"))
                    list.add(kind == 2 ? new Purchase(json) : new PurchaseHistoryRecord(json));
            }
        } catch (Exception ex) {
            BillingHelper.logWarn("BillingClient", "Querying purchases failed.", ex);
            list = null;
        }
        List found = list;
        PurchaseHandler handler = (PurchaseHandler) b;
        // Owned purchases that could not be read count as none.
        client.uiHandler.post(() -> {
            if (kind == 2)
                handler.checkPurchases(found == null ? new ArrayList<>() : found);
            else
                handler.queryPurchaseHistory(found);
        });
        return null;
    }
}
