// Stand-in for the Play billing library's purchases-updated receiver: hands the broadcast answer of
// a purchase flow to the purchase listener.
package billing;

import android.content.Context;
import android.content.Intent;

import app.ui.ResourceHolder;

public final class PurchaseReceiver extends f1.o_2 {
    public final ResourceHolder owner;
    public boolean registered;

    public PurchaseReceiver(ResourceHolder owner, PurchaseListener listener, ResourceHolder logger) {
        this.owner = owner;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.a(new f1.e_2(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE")), null);
    }
}
