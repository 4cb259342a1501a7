// Stand-in for AndroidX PreferenceManager: context a, installed screen e, the default SharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
    public final Context a;
    public PreferenceGroup e;

    public PreferenceManager(Context context) {
        a = context;
    }

    public final SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(a);
    }
}
