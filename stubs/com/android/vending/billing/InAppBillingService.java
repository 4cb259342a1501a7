// Stand-in for the device's Play Store billing service, bound in this process. It sells one in-app
// product, "multicard", and takes no payment: nothing is owned and a purchase never completes.
// Only own(product), which a test calls, makes a product owned (unacknowledged until acknowledged).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class InAppBillingService extends Binder {
    static final String PRODUCT = "multicard";
    final Context context;
    // owned product -> acknowledged
    final Map<String, Boolean> owned = new LinkedHashMap<>();

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public synchronized void own(String product) {
        owned.put(product, false);
    }

    public int isBillingSupported(int version, String pkg, String type) {
        return version >= 3 && version <= 12 && "inapp".equals(type) ? 0 : 3;
    }

    /**
     * Version and pkg are ignored and the price is a fixed string, while the store sends a
     * localized one.
     */
    public Bundle getSkuDetails(int version, String pkg, String type, Bundle query) {
        ArrayList<String> details = new ArrayList<>();
        if ("inapp".equals(type) && query.getStringArrayList("ITEM_ID_LIST").contains(PRODUCT))
            details.add("{\"productId\":\"" + PRODUCT + "\",\"type\":\"inapp\",\"price\":\"$1.99\"}");
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    public Bundle getBuyIntent(int version, String pkg, String product, String type, String payload) {
        return getBuyIntentExtraParams(version, pkg, product, type, payload, null);
    }

    // The purchase screen handed out is one this device does not have.
    public synchronized Bundle getBuyIntentExtraParams(int version, String pkg, String product, String type,
            String payload, Bundle extras) {
        if (!PRODUCT.equals(product))
            return answer(4);
        if (owned.containsKey(product))
            return answer(7);
        Bundle answer = answer(0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
                        .putExtra("productId", product), PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /**
     * Continuation is ignored and no signature list is sent, while the store pages results and
     * signs each purchase.
     */
    public synchronized Bundle getPurchases(int version, String pkg, String type, String continuation) {
        ArrayList<String> purchases = new ArrayList<>();
        for (Map.Entry<String, Boolean> p : owned.entrySet())
            purchases.add("{\"productId\":\"" + p.getKey() + "\",\"purchaseState\":0,\"purchaseToken\":\"token."
                    + p.getKey() + "\",\"acknowledged\":" + p.getValue() + "}");
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        return answer;
    }

    /**
     * History is just the owned list here, while the store also returns past purchases.
     */
    public Bundle getPurchaseHistory(int version, String pkg, String type, String continuation, Bundle extras) {
        return getPurchases(version, pkg, type, continuation);
    }

    public synchronized Bundle acknowledgePurchase(int version, String pkg, String token, Bundle extras) {
        for (String product : owned.keySet())
            if (token.equals("token." + product)) {
                owned.put(product, true);
                return answer(0);
            }
        return answer(8);
    }

    static Bundle answer(int code) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", code);
        return answer;
    }
}
