// Stand-in for the Play billing library's BillingResult: b is the response code, c the debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int b;
    public final String c;

    public BillingResult(int b, String c) {
        this.b = b;
        this.c = c;
    }
}
