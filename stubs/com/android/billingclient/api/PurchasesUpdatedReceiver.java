// Stand-in for the Play billing library's purchases-updated receiver and its listener.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;

public abstract class PurchasesUpdatedReceiver extends BroadcastReceiver {
    public billing.PurchaseListener listener;
}
