// Stand-in for the Play billing library's SKU-details call: asks the store for the products' details
// and hands them (null on failure) to the listener on the main thread.
package f1;

import android.os.Bundle;

import app.cards.SkuDetailsListener;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class p_2 implements Callable<Object> {
    final b_2 client;
    final String type;
    final ArrayList<String> products;
    final SkuDetailsListener listener;

    public p_2(b_2 client, String type, ArrayList<String> products, SkuDetailsListener listener) {
        this.client = client;
        this.type = type;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public Object call() {
        List<SkuDetails> details = null;
        try {
            Bundle query = new Bundle();
            query.putStringArrayList("ITEM_ID_LIST", products);
            Bundle answer = client.g.getSkuDetails(3, client.e.getPackageName(), type, query);
            if (com.google.android.gms.internal.play_billing.p_2.a(answer, "BillingClient") == 0) {
                details = new ArrayList<>();
                for (String json : answer.getStringArrayList("DETAILS_LIST"))
                    details.add(new SkuDetails(json));
            }
        } catch (Exception ex) {
            com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Querying SKU details failed.", ex);
            details = null;
        }
        List<SkuDetails> result = details;
        client.c.post(() -> listener.onSkuDetails(result));
        return null;
    }
}
