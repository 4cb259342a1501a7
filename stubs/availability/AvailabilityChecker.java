// Stand-in for the Play services availability check that ResourceHolder (type 19) falls back to.
package availability;

import android.content.Context;

public interface AvailabilityChecker {
    /** 0 when the services are there at minVersion or later, else an error code. */
    int check(Context context, int minVersion);
}
