// Stand-in for the Play billing library's log entry of a failed billing call.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class FailureEntry {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    public FailureEntry(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    @Override
    public String toString() {
        return "failure reason=" + reason + " op=" + operation + " code=" + result.responseCode + " " + result.debugMessage;
    }
}
