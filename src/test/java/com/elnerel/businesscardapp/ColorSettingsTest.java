/*
 * Checks that colour choices are stored per card in the default shared preferences, under a KEYS
 * prefix followed by the card index. MainActivity applies the stored colours when it shows that
 * card, and Reset removes them for that card only. The helpers create cards with
 * CreateCardActivity and open MainActivity on a given index through the com.elnerel.bca.SCT
 * action. They also open the colours screen from its menu and choose a list entry by the row's
 * title.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Colours per card. */
@RunWith(RobolectricTestRunner.class)
public class ColorSettingsTest {
    /**
     * Key prefixes; the card index is appended, so card 2's background colour is stored as
     * bg_color2.
     */
    private static final String[] KEYS = {"bg_color", "txt_color", "div_color", "lnk_color", "qr_color"};

    /**
     * ADD is true for any index above 0, so index 0 is created as the first card and higher
     * indexes as added cards.
     */
    private static void card(int index, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class)
                .putExtra("com.elnerel.bca.FLDONE", false).putExtra("com.elnerel.bca.INDEX", index)
                .putExtra("com.elnerel.bca.ADD", index > 0);
        CreateCardActivity create = Robolectric.buildActivity(CreateCardActivity.class, intent).setup().get();
        ((TextView) create.findViewById(R.id.first_name)).setText(name);
        create.doneAction(null);
    }

    private static MainActivity main(int index) {
        // A fresh MainActivity on the given index reads that card's colours as it is set up.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent("com.elnerel.bca.SCT").putExtra("com.elnerel.bca.INDEX", index)).setup().get();
    }

    private static Activity colours(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.colors);
        return Robolectric.buildActivity(MySettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the first view under settings_container whose text contains the title, as
     * findViewsWithText matches it without regard to case.
     */
    private static TextView row(Activity settings, String title) {
        ArrayList<View> found = new ArrayList<>();
        settings.findViewById(R.id.settings_container).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    /**
     * Clicking a row opens a list dialog; item is the position clicked in that list.
     */
    private static void pick(Activity settings, String title, int item) {
        row(settings, title).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    private static int color(View view) {
        // The background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void eachCardKeepsTheColoursChosenForItUntilReset() {
        card(0, "Ann");
        card(2, "Bob");
        // Card 0 gets background entry 5 so the end of the test can show that card 2's reset
        // leaves it untouched.
        pick(colours(main(0)), "Background", 5);
        MainActivity main = main(2);
        Activity settings = colours(main);
        // The title is the colours title, " - ", and alt_card formatted with the card index 2.
        assertEquals(main.getString(R.string.colors) + " - " + main.getString(R.string.alt_card, 2),
                settings.getTitle().toString());
        pick(settings, "Background", 3);
        pick(settings, "Text", 8);
        pick(settings, "Divider", 4);
        pick(settings, "Links", 6);
        pick(settings, "QR code", 9);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals(0xfff44336, sp.getInt("bg_color2", 0));

        // A new MainActivity on card 2 applies the background to mainLayout, the text and link
        // colours to texView, the divider colour, and the QR colour as an SRC_ATOP filter on
        // imageView.
        main = main(2);
        TextView text = main.findViewById(R.id.texView);
        assertEquals(0xfff44336, color(main.findViewById(R.id.mainLayout)));
        assertEquals(0xff2196f3, text.getCurrentTextColor());
        assertEquals(0xff4caf50, text.getLinkTextColors().getDefaultColor());
        assertEquals(0xffff9800, color(main.findViewById(R.id.divider)));
        assertEquals(new PorterDuffColorFilter(0xff9c27b0, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) main.findViewById(R.id.imageView)).getColorFilter());

        row(settings, "Reset").performClick();
        // Idles so work posted by Reset has finished before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : KEYS)
            assertFalse(key, sp.contains(key + 2));
        // After reset, the Text row's end drawable shows the default text colour again.
        assertEquals(0xff242424, ((ColorDrawable) row(settings, "Text").getCompoundDrawablesRelative()[2]).getColor());
        // Card 0 still shows the background chosen as entry 5.
        assertEquals(0xffffeb3b, color(main(0).findViewById(R.id.mainLayout)));
    }
}
