// Stand-in for AndroidX FragmentManager: the activity's framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

public final class z0_2 {
    final FragmentManager manager;

    public z0_2(Activity activity) {
        manager = activity.getFragmentManager();
    }
}
