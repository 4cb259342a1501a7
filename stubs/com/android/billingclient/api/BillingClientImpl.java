// Stand-in for the Play billing library's BillingClient: connection state (a: 0 disconnected,
// 1 connecting, 2 connected, 3 closed), the bound service g, its feature flags, and the runner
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
    public volatile int a;
    public final String b = "1.0";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final BillingHolder d = new BillingHolder(0);
    public final Context e;
    public final ResourceHolder f;
    public volatile InAppBillingService g;
    public BillingServiceConnection h;
    // Features of the bound service: i subscriptions, k extra buy params, l acknowledge; the
    // others (offer tokens, package names, multi-item, product details, alternative billing) stay off.
    public volatile boolean i, k, l, n, o, p, q, s;

    public BillingClientImpl(Context context, billing.PurchaseListener listener) {
        e = context.getApplicationContext();
        f = new ResourceHolder(e, new ClientInfo(e.getPackageName(), b));
        ResourceHolder broadcasts = new ResourceHolder(e, listener, f);
        broadcasts.registerPurchaseReceiver();
        d.c = broadcasts.secondary;
    }

    public boolean a() {
        return a == 2 && g != null;
    }

    public Handler b() {
        return c;
    }

    // A purchase flow that failed before the store was asked goes straight to the listener.
    public void c(BillingResult result) {
        ((PurchasesUpdatedReceiver) d.c).a.a(result, null);
    }

    public BillingResult d() {
        return BillingResults.k;
    }

    // Runs the call in the background; if it has not finished after timeout ms, it is cancelled
    // and onTimeout runs on the handler. Null when the call could not be started.
    public Future<?> f(Callable<?> call, long timeout, Runnable onTimeout, Handler handler) {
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
