// Stand-in for the Play billing library's BillingClient: the response codes the app switches on.
package com.android.billingclient.api;

public abstract class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
    }
}
