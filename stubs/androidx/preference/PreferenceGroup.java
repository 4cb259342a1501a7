// Stand-in for AndroidX PreferenceGroup: ordered preferences sharing the group's manager.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

public class PreferenceGroup extends Preference {
    public final ArrayList<Preference> children = new ArrayList<>();
    public int shown = Integer.MAX_VALUE;

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final boolean addPreference(Preference preference) {
        preference.manager = manager;
        return children.add(preference);
    }

    public final Preference findPreference(String key) {
        for (Preference p : children)
            if (key.equals(p.key))
                return p;
        return null;
    }

    // detaches the group from its manager, as when another screen replaces it
    public final void onDetached() {
        manager = null;
        for (Preference p : children)
            p.manager = null;
    }

    // how many children show
    public final void setInitialExpandedChildrenCount(int count) {
        shown = count;
    }
}
