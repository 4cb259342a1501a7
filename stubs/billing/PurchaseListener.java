// Stand-in for the Play billing library's PurchasesUpdatedListener: a purchase flow's answer.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
