// Stand-in for the Play billing library's service connection: on connect it asks the store which
// billing API versions it supports, sets the client's features and reports the setup result.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import billing.BillingSetupListener;

import com.android.vending.billing.InAppBillingService;

public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingSetupListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingSetupListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The store runs in this process, so its binder is the service itself.
        InAppBillingService store = service instanceof InAppBillingService ? (InAppBillingService) service : null;
        client.executeAsync(() -> {
            String pkg = client.context.getPackageName();
            int version = store == null ? 0 : 17;
            while (version >= 3 && store.isBillingSupported(version, pkg, "inapp") != 0)
                version--;
            client.subscriptionsSupported = version >= 3 && store.isBillingSupported(3, pkg, "subs") == 0;
            client.extraParamsSupported = version >= 6;
            client.acknowledgeSupported = version >= 9;
            boolean ok = version >= 3;
            client.uiHandler.post(() -> {
                client.service = ok ? store : null;
                client.connectionState = ok ? 2 : 0;
                listener.onBillingSetupFinished(ok ? BillingResults.OK : BillingResults.BILLING_UNAVAILABLE);
            });
            return null;
        }, 30000L, () -> {
            client.connectionState = 0;
            listener.onBillingSetupFinished(BillingResults.SERVICE_TIMEOUT);
        }, client.getUiHandler());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.service = null;
        client.connectionState = 0;
    }
}
