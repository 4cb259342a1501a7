// Stand-in for a small Play billing library holder: kind 1 is the acknowledge parameters (the
// purchase token); kind 0 holds the client's purchases-updated receiver.
package com.android.billingclient.api;

public final class BillingHolder {
    public String purchaseToken;
    public Object receiver;

    public BillingHolder(int kind) {
    }
}
