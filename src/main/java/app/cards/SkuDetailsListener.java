package app.cards;

import com.android.billingclient.api.SkuDetails;
import com.elnerel.businesscardapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the SKU-details query: the "multicard" offer is shown when it came back; otherwise the
 * progress closes and the failure shows.
 */
public final class SkuDetailsListener {
    public final MainActivity activity;

    public SkuDetailsListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onSkuDetails(List<SkuDetails> details) {
        if (details != null) {
            for (SkuDetails d : details) {
                if (d.parsedJson.optString("productId").contains("multicard")) {
                    new MainPurchaseListener(activity).applyMulticardSku(new ArrayList<>(details));
                    return;
                }
            }
        }
        activity.runOnUiThread(new MainActionRunnable(activity, 6));
        activity.runOnUiThread(new PurchaseToastRunnable(new PurchaseUpdateListener(activity), 2));
    }
}
