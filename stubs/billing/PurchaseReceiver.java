// Stand-in for the Play billing library's purchases-updated receiver: hands the broadcast answer of
// a purchase flow to the purchase listener.
package billing;

import android.content.Context;
import android.content.Intent;

import app.ui.ResourceHolder;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedReceiver;

public final class PurchaseReceiver extends PurchasesUpdatedReceiver {
    public final ResourceHolder owner;
    public boolean registered;

    public PurchaseReceiver(ResourceHolder owner, PurchaseListener listener, ResourceHolder logger) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPurchasesUpdated(new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE")), null);
    }
}
