// Stand-in for the Play billing library's BillingClient: connection state (0 disconnected,
// 1 connecting, 2 connected, 3 closed), the bound service, its feature flags, and the runner
// of service calls on a background thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ui.ResourceHolder;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.ClientInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public final class BillingClientImpl {
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "billing");
        t.setDaemon(true);
        return t;
    });
    public volatile int connectionState;
    public final String version = "1.0";
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final BillingHolder receiverHolder = new BillingHolder(0);
    public final Context context;
    public final ResourceHolder logger;
    public volatile InAppBillingService service;
    public BillingServiceConnection connection;
    // Features of the bound service; offer tokens, package names, multi-item, product details and
    // alternative billing stay off.
    public volatile boolean subscriptionsSupported, extraParamsSupported, acknowledgeSupported,
            offerTokensSupported, packageNameSupported, multiItemSupported, productDetailsSupported,
            alternativeBillingEnabled;

    public BillingClientImpl(Context context, billing.PurchaseListener listener) {
        this.context = context.getApplicationContext();
        logger = new ResourceHolder(this.context, new ClientInfo(this.context.getPackageName(), version));
        ResourceHolder broadcasts = new ResourceHolder(this.context, listener, logger);
        broadcasts.registerPurchaseReceiver();
        receiverHolder.receiver = broadcasts.secondary;
    }

    public boolean isReady() {
        return connectionState == 2 && service != null;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    // A purchase flow that failed before the store was asked goes straight to the listener.
    public void reportToListener(BillingResult result) {
        ((PurchasesUpdatedReceiver) receiverHolder.receiver).listener.onPurchasesUpdated(result, null);
    }

    public BillingResult connectionStateResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    // Runs the call in the background; if it has not finished after timeout ms, it is cancelled
    // and onTimeout runs on the handler. Null when the call could not be started.
    public Future<?> executeAsync(Callable<?> call, long timeout, Runnable onTimeout, Handler handler) {
        final Future<?> future;
        try {
            future = POOL.submit(call);
        } catch (RejectedExecutionException ex) {
            return null;
        }
        if (onTimeout != null)
            handler.postDelayed(() -> {
                if (future.cancel(true))
                    onTimeout.run();
            }, timeout);
        return future;
    }
}
