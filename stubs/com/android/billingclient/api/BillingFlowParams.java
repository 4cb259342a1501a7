// Stand-in for the Play billing library's purchase-flow parameters.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.ImmutableList;
import java.util.ArrayList;

/**
 * Bare public fields, while the library uses a Builder.
 */
public final class BillingFlowParams {
    public boolean hasPackageName;
    public String accountId;
    public String obfuscatedProfileId;
    public SubscriptionUpdateParams subscriptionUpdateParams;
    public ImmutableList productDetailsParams;
    public ArrayList skuDetailsList;
    public boolean offerPersonalized;
}
