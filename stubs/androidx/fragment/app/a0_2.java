// Stand-in for AndroidX Fragment: a framework fragment.
package androidx.fragment.app;

import android.app.Activity;
import android.app.Fragment;

public class a0_2 extends Fragment {
    public final Activity requireActivity() {
        Activity activity = getActivity();
        if (activity == null)
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }
}
