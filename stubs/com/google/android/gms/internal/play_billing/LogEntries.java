// Stand-in for the Play billing library's log-entry builders: one for a failed call, one for one that went through.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;

public final class LogEntries {
    public static FailureEntry failure(int reason, int operation, BillingResult result) {
        return new FailureEntry(reason, operation, result);
    }

    public static SuccessEntry success(int operation) {
        return new SuccessEntry(operation);
    }
}
