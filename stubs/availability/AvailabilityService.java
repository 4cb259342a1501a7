// Stand-in for the Play services availability service: reads the installed services package.
package availability;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AvailabilityService implements AvailabilityChecker {
    public static final AvailabilityService INSTANCE = new AvailabilityService();

    /** 1: not installed, 2: older than minVersion. */
    @Override
    public int check(Context context, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode() >= minVersion ? 0 : 2;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
