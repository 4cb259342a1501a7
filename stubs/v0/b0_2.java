// Stand-in for AndroidX PreferenceManager: context a, installed screen e, the default SharedPreferences.
package v0;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceGroup;

public final class b0_2 {
    public final Context a;
    public PreferenceGroup e;

    public b0_2(Context context) {
        a = context;
    }

    public final SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }
}
