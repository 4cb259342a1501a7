// Stand-in for the Play billing library's buy-intent call with extra parameters.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentExtraParamsCall implements Callable<Bundle> {
    final BillingClientImpl client;
    final int version;
    final String product, type;
    final Bundle extras;

    public BuyIntentExtraParamsCall(BillingClientImpl client, int version, String product, String type, BillingFlowParams params, Bundle extras) {
        this.client = client;
        this.version = version;
        this.product = product;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return client.service.getBuyIntentExtraParams(version, client.context.getPackageName(), product, type, null, extras);
    }
}
