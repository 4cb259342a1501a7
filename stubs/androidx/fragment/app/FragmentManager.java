// Stand-in for AndroidX FragmentManager: the activity's framework fragment manager.
package androidx.fragment.app;

import android.app.Activity;

public final class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(Activity activity) {
        manager = activity.getFragmentManager();
    }
}
