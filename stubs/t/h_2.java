// Stand-in for the Play billing library's time-out answers: kind 4 to the acknowledge listener,
// 6 to the SKU-details listener, 8 to the purchase-history handler.
package t;

import app.cards.PurchaseHandler;
import app.cards.SkuDetailsListener;

import callbacks.AcknowledgeCallback;

import f1.l_2;

public final class h_2 implements Runnable {
    final f1.b_2 client;
    final int kind;
    final Object listener;

    public h_2(f1.b_2 client, int kind, Object listener) {
        this.client = client;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.f.logPurchase(p3.q_2.U(4, kind == 4 ? 3 : kind == 6 ? 8 : 11, l_2.l));
        if (kind == 4)
            ((AcknowledgeCallback) listener).a(l_2.l);
        else if (kind == 6)
            ((SkuDetailsListener) listener).onSkuDetails(null);
        else
            ((PurchaseHandler) listener).queryPurchaseHistory(null);
    }
}
