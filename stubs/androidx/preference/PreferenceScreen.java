// Stand-in for AndroidX PreferenceScreen: the root group, bound to a preference manager.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public final class PreferenceScreen extends PreferenceGroup {
    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onAttachedToHierarchy(PreferenceManager preferenceManager) {
        manager = preferenceManager;
    }
}
