// Stand-in for the Play billing library's purchases-updated receiver; a is its listener.
package f1;

import android.content.BroadcastReceiver;

public abstract class o_2 extends BroadcastReceiver {
    public billing.PurchaseListener a;
}
