package app.cards;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Click of the colour screen's reset preference: forgets the card's
 * five colours and builds the screen again, which then shows the defaults.
 */
public final class ResetColorsClickListener implements Preference.OnPreferenceClickListener {
    private final PreferenceFragmentCompat fragment;
    private final String suffix;

    public ResetColorsClickListener(PreferenceFragmentCompat fragment, String suffix) {
        this.fragment = fragment;
        this.suffix = suffix;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SharedPreferences.Editor editor = fragment.preferenceManager.prefs().edit();
        for (String key : new String[]{"bg_color", "txt_color", "div_color", "lnk_color", "qr_color"})
            editor.remove(key + suffix);
        editor.apply();
        fragment.onCreatePreferences();
        return true;
    }
}
