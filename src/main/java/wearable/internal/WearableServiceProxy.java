/*
 * Hands an IBinder, the IWearableService interface name and 1 to the g2.a_2 constructor.
 */
package wearable.internal;

import android.os.IBinder;

public final class WearableServiceProxy extends g2.a_2 {
    public WearableServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.wearable.internal.IWearableService", 1);
    }
}
