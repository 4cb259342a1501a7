// Stand-in for the Play billing library's subscription-update parameters of a purchase flow.
package com.android.billingclient.api;

public final class SubscriptionUpdateParams {
    public int replaceProrationMode;
    public int prorationMode;
    public String oldSkuPurchaseToken;
    public String originalExternalTransactionId;
}
