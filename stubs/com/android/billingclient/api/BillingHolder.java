// Stand-in for a small Play billing library holder: kind 1 is the acknowledge parameters (b, the
// purchase token); kind 0 holds in c the client's purchases-updated receiver.
package com.android.billingclient.api;

public final class BillingHolder {
    public String b;
    public Object c;

    public BillingHolder(int kind) {
    }
}
