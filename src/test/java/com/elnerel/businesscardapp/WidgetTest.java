/*
 * Robolectric tests of the home-screen widget that BCAAppWidgetProvider builds, driven through
 * ShadowAppWidgetManager. The widget shows the card's name and image. A tap on its text cycles
 * through the cards, and a tap on its image opens MainActivity at the card shown. Deleting one
 * widget removes its id from the AWIDS preference, and MainActivity later broadcasts an update
 * naming only the remaining ids.
 */
package com.elnerel.businesscardapp;

import static com.elnerel.businesscardapp.CardListTest.addCard;
import static com.elnerel.businesscardapp.CardListTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This Robolectric shadow of the app's widget manager creates widgets and renders their
     * RemoteViews into views that findViewById can search.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    private TextView text(int id) {
        // Returns the text view of widget id as the shadow last rendered it.
        return host.getViewFor(id).findViewById(R.id.wTxt);
    }

    @Test
    public void widgetShowsTheCardAndItsTapsMoveOrOpen() {
        addCard(0, "Ann");
        int id = host.createWidget(BCAAppWidgetProvider.class, R.layout.bca_appwidget);
        // With one card the text reads My card and the end compound drawable (index 2 of the
        // relative array) is absent. Once a second card exists, each tap leaves one in place.
        assertEquals("My card", text(id).getText().toString());
        assertNotNull(((ImageView) host.getViewFor(id).findViewById(R.id.wImg)).getDrawable());
        assertNull(text(id).getCompoundDrawablesRelative()[2]);
        addCard(1, "Bob");
        // The taps show Main card, Card 1, then Main card again, so the cycle wraps after the last
        // card.
        String[] shown = {"Main card", "Card 1", "Main card"};
        for (String name : shown) {
            text(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name, text(id).getText().toString());
            assertNotNull(text(id).getCompoundDrawablesRelative()[2]);
        }
        // After the wrap, card 0 is shown, so the image tap must start MainActivity with an SCT
        // intent for index 0.
        host.getViewFor(id).findViewById(R.id.wImg).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.elnerel.bca.SCT", open.getAction());
        assertEquals(0, open.getIntExtra("com.elnerel.bca.INDEX", -1));
    }

    @Test
    public void deletedWidgetsLeaveAwidsAndLoadCardUpdatesTheRest() {
        addCard(0, "Ann");
        // Three widgets are created, then a DELETED broadcast for the middle one is sent straight
        // to the provider.
        int[] ids = host.createWidgets(BCAAppWidgetProvider.class, R.layout.bca_appwidget, 3);
        app.sendBroadcast(new Intent(app, BCAAppWidgetProvider.class).setAction(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[1]));
        shadowOf(Looper.getMainLooper()).idle();
        // AWIDS keeps the remaining ids as a comma-separated list, for example 4,6 when widget 5
        // was deleted.
        assertEquals(ids[0] + "," + ids[2], prefs().getString("AWIDS", null));
        Robolectric.buildActivity(MainActivity.class).setup();
        // reduce((a, b) -> b) keeps the last APPWIDGET_UPDATE broadcast, which must name exactly
        // the two remaining ids; get throws if none was sent.
        Intent update = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(i.getAction())).reduce((a, b) -> b).get();
        assertArrayEquals(new int[] {ids[0], ids[2]}, update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
    }
}
