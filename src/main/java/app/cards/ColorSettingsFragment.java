/*
 * Builds the color settings screen in code for one card: five color pickers and a reset entry. The
 * keys take the card index as a suffix, except card 0, which uses the plain keys. The screen
 * replaces any earlier screen on the preference manager. The reset entry is then looked up on the
 * installed screen and given a listener that knows the same key suffix.
 */
package app.cards;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.elnerel.businesscardapp.R;

import androidx.preference.PreferenceManager;

public class ColorSettingsFragment extends PreferenceFragmentCompat {

    /**
     * The card whose color keys have no numeric suffix.
     */
    public static final int DEFAULT_INDEX = 0;
    public int cardIndex;

    @Override
    public final void onCreatePreferences() {
        // Without arguments cardIndex keeps its current value, which starts at 0 and so selects
        // the plain keys.
        if (getArguments() != null)
            cardIndex = getArguments().getInt("AP1");

        Context prefContext = this.preferenceManager.context;
        PreferenceScreen root = new PreferenceScreen(prefContext, null);
        // Attaching the root first lets the preferences added to it use this manager.
        root.onAttachedToHierarchy(this.preferenceManager);

        // Suffix for every color key; for example, card 2 gives "bg_color2", while card 0 gives
        // "bg_color".
        String index = "";
        if (cardIndex != DEFAULT_INDEX) {
            index += cardIndex;
        }

        ColorPreferenceCompat bgColor =
                new ColorPreferenceCompat(prefContext, null);
        bgColor.setKey("bg_color" + index);
        bgColor.setTitle(getString(R.string.background));
        // The background default comes from the active theme's colorBackground, so it follows the
        // theme rather than a fixed value.
        final TypedValue value = new TypedValue();
        requireActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        bgColor.defaultValue = value.data;

        ColorPreferenceCompat textColor =
                new ColorPreferenceCompat(prefContext, null);
        textColor.setKey("txt_color" + index);
        textColor.setTitle(getString(R.string.text_text));
        // The remaining defaults are fixed opaque ARGB colors, with alpha ff.
        textColor.defaultValue = 0xff242424;

        ColorPreferenceCompat divColor =
                new ColorPreferenceCompat(prefContext, null);
        divColor.setKey("div_color" + index);
        divColor.setTitle(getString(R.string.divider));
        divColor.defaultValue = 0xffffbb33;

        ColorPreferenceCompat lnkColor =
                new ColorPreferenceCompat(prefContext, null);
        lnkColor.setKey("lnk_color" + index);
        lnkColor.setTitle(getString(R.string.links));
        lnkColor.defaultValue = 0xff009688;

        ColorPreferenceCompat imgColor =
                new ColorPreferenceCompat(prefContext, null);
        imgColor.setKey("qr_color" + index);
        imgColor.setTitle(getString(R.string.qr));
        imgColor.defaultValue = 0xff000000;

        // The reset entry has the same key on every card's screen; its listener gets the suffix
        // instead.
        Preference reset = new Preference(prefContext, null);
        reset.setKey("reset");
        reset.setTitle(reset.context.getString(R.string.reset));

        // Preferences show in the order they are added.
        root.addPreference(bgColor);
        root.addPreference(textColor);
        root.addPreference(divColor);
        root.addPreference(lnkColor);
        root.addPreference(imgColor);
        root.addPreference(reset);

        // Install the new screen on the preference manager
        PreferenceManager manager = this.preferenceManager;
        PreferenceGroup current = manager.preferenceScreen;
        // Installing the same screen again does nothing; otherwise the old screen is detached
        // first.
        if (root != current) {
            if (current != null) {
                current.onDetached();
            }
            manager.preferenceScreen = root;
            havePrefs = true;
            // After setup, message 1 is queued on the fragment's handler, and only if none is
            // pending, so repeated installs queue a single message.
            if (this.initDone) {
                Handler handler = this.handler;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        // Look up the reset preference on the installed screen
        Preference resetPreference = null;
        // The reset entry is found on the screen just installed, which is root.
        PreferenceManager preferenceManager = this.preferenceManager;
        if (preferenceManager != null) {
            PreferenceGroup screen = preferenceManager.preferenceScreen;
            if (screen != null) {
                resetPreference = screen.findPreference("reset");
            }
        }
        // Passing the suffix lets the reset act on this card's keys.
        resetPreference.onClickListener = new ResetColorsClickListener(this, index);
    }
}
