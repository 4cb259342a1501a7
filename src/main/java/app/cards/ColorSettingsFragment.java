package app.cards;

import androidx.preference.PreferenceFragmentCompat;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;
import com.elnerel.businesscardapp.R;

import androidx.preference.PreferenceManager;

/**
 * Builds the colour settings screen for one card. Every key carries that card's suffix, so each
 * card keeps its own colours.
 */
public class ColorSettingsFragment extends PreferenceFragmentCompat {

    public static final int DEFAULT_INDEX = 0;
    public int cardIndex;

    @Override
    public final void g() {
        // Without arguments cardIndex stays 0, the default card.
        if (getArguments() != null)
            cardIndex = getArguments().getInt("AP1");

        Context prefContext = this.b.a;
        PreferenceScreen root = new PreferenceScreen(prefContext, null);
        root.k(this.b);

        // The default card uses the bare keys, such as "bg_color". Card 2 uses "bg_color2",
        // "txt_color2" and so on.
        String index = "";
        if (cardIndex != DEFAULT_INDEX) {
            index += cardIndex;
        }

        ColorPreferenceCompat bgColor =
                new ColorPreferenceCompat(prefContext, null);
        bgColor.w("bg_color" + index);
        bgColor.x(getString(R.string.background));
        final TypedValue value = new TypedValue();
        requireActivity().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        // The background default comes from the current theme's colorBackground, resolved each
        // time the screen is built. The other defaults below are fixed colours.
        bgColor.s = value.data;

        ColorPreferenceCompat textColor =
                new ColorPreferenceCompat(prefContext, null);
        textColor.w("txt_color" + index);
        textColor.x(getString(R.string.text_text));
        textColor.s = 0xff242424;

        ColorPreferenceCompat divColor =
                new ColorPreferenceCompat(prefContext, null);
        divColor.w("div_color" + index);
        divColor.x(getString(R.string.divider));
        divColor.s = 0xffffbb33;

        ColorPreferenceCompat lnkColor =
                new ColorPreferenceCompat(prefContext, null);
        lnkColor.w("lnk_color" + index);
        lnkColor.x(getString(R.string.links));
        lnkColor.s = 0xff009688;

        ColorPreferenceCompat imgColor =
                new ColorPreferenceCompat(prefContext, null);
        imgColor.w("qr_color" + index);
        imgColor.x(getString(R.string.qr));
        imgColor.s = 0xff000000;

        Preference reset = new Preference(prefContext, null);
        reset.w("reset");
        reset.x(reset.a.getString(R.string.reset));

        root.A(bgColor);
        root.A(textColor);
        root.A(divColor);
        root.A(lnkColor);
        root.A(imgColor);
        root.A(reset);

        // Install the new screen on the preference manager
        PreferenceManager manager = this.b;
        PreferenceGroup current = manager.e;
        // The screen is replaced only when it differs from the current one. A replacement sets d
        // and, when e is set, queues message 1 on g only if none is pending, so repeated installs
        // do not stack messages.
        if (root != current) {
            if (current != null) {
                current.n();
            }
            manager.e = root;
            d = true;
            if (this.e) {
                Handler handler = this.g;
                if (!handler.hasMessages(1)) {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }

        // Look up the reset preference on the installed screen
        Preference resetPreference = null;
        PreferenceManager preferenceManager = this.b;
        if (preferenceManager != null) {
            PreferenceGroup screen = preferenceManager.e;
            if (screen != null) {
                resetPreference = screen.B("reset");
            }
        }
        // Relies on the screen installed above containing "reset". The same key suffix used for
        // the colour keys is passed along here.
        resetPreference.e = new ResetColorsClickListener(this, index);
    }
}
