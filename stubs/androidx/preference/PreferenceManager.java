// Stand-in for AndroidX PreferenceManager: its context, the installed screen, the default SharedPreferences.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceManager {
    public final Context context;
    public PreferenceGroup preferenceScreen;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    public final SharedPreferences prefs() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
