// Stand-in for the Play billing library's BillingResult: a response code and a debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
