package callbacks;

import com.android.billingclient.api.BillingResult;

/**
 * Receives the store's answer to acknowledging a purchase. The cards are already unlocked
 * by then, so the answer needs no action.
 */
public final class AcknowledgeCallback {
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
