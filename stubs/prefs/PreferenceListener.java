// Stand-in for the listener told when a preference in a group changes.
package prefs;

import androidx.preference.Preference;

public interface PreferenceListener {
    void onPreferenceChanged(Preference preference);
}
