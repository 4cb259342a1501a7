// Stand-in for the Play billing library's log-entry builders: U for a failed call, W for one that went through.
package com.google.android.gms.internal.play_billing;

import com.android.billingclient.api.BillingResult;


public final class LogEntries {
    public static FailureEntry U(int reason, int operation, BillingResult result) {
        return new FailureEntry(reason, operation, result);
    }

    public static SuccessEntry W(int operation) {
        return new SuccessEntry(operation);
    }
}
