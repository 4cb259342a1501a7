// Stand-in for the Play billing library's purchase-flow parameters.
package com.android.billingclient.api;

import com.google.android.gms.internal.play_billing.ImmutableList;
import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public SubscriptionUpdateParams d;
    public ImmutableList e;
    public ArrayList f;
    public boolean g;
}
