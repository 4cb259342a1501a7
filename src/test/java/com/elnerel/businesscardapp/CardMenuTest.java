/*
 * Exercises MainActivity's options menu and touch gestures under Robolectric, each time against
 * one card that shownCard creates. shownCard drives the first-start flow: MainActivity asks for
 * the editor for a result, the editor is filled and saved, and its result intent is handed back to
 * MainActivity before the main looper is advanced. Each test then invokes a menu item, a dialog
 * button or a gesture. It checks the intent that was started, the preferences written, the
 * window's system UI flags, the toast shown or the needsSetup field.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.ShareActionProvider;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's menu items and gestures. */
@RunWith(RobolectricTestRunner.class)
public class CardMenuTest {
    // first start: the editor opened by MainActivity saves a card, and MainActivity shows it
    private static MainActivity shownCard() {
        // With no saved card, MainActivity starts the editor for a result, and the recorded intent
        // carries the extras the editor needs to open as the first card.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        CreateCardActivity create = Robolectric.buildActivity(CreateCardActivity.class, started).setup().get();
        // ids and texts are parallel arrays: field ids[i] receives texts[i], so both must keep the
        // same length and order.
        int[] ids = {R.id.first_name, R.id.addl_name, R.id.last_name, R.id.mobile, R.id.fax, R.id.email, R.id.street,
                R.id.city, R.id.region, R.id.code, R.id.orgName, R.id.orgTitle, R.id.website, R.id.notes,
                R.id.im1type, R.id.im1handle, R.id.im2type, R.id.im2handle, R.id.suffix};
        String[] texts = {"Jane", "Q", "Doe", "555 0101", "555 0109", "jane@doe.example", "1 Main St",
                "Springfield", "IL", "62701", "Doe Inc", "Boss", "doe.example", "Hi", "Skype", "jane.d", "Signal", "+1555", "PhD"};
        for (int i = 0; i < ids.length; i++)
            ((TextView) create.findViewById(ids[i])).setText(texts[i]);
        // The photo is set directly, and noImage is cleared, so that the saved card carries an
        // image; saveToContactsCarriesTheCardsRows relies on this for its data15 row.
        create.photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        create.noImage = false;
        // doneAction(null) saves the card and sets the activity result, as the save action would.
        create.doneAction(null);
        // The editor's result goes back to MainActivity with the same intent it started, so
        // MainActivity can match it to its request.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        // Advances the looper a second so work MainActivity posted after receiving the result has
        // run before the card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void shareCarriesTheShownCardsVcard() throws Exception {
        MainActivity main = shownCard();
        // Drops intents recorded during setup so the next one read is the one the share action
        // started.
        shadowOf(main).clearNextStartedActivities();
        // A PopupMenu supplies a real Menu for the activity to inflate its options into, since no
        // options panel is shown in the test.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.texView)).getMenu();
        main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        ShareActionProvider provider = (ShareActionProvider) menu.findItem(R.id.action_send).getActionProvider();
        // Clicking the provider's action view makes ShareActionProvider start an activity whose
        // EXTRA_INTENT holds the wrapped send intent.
        provider.onCreateActionView().performClick();
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/x-vcard", send.getType());
        // EXTRA_STREAM is a Uri opened through the content resolver; the FN line joins first,
        // additional, last name and suffix: "Jane", "Q", "Doe", "PhD" give "Jane Q Doe PhD".
        try (InputStream in = main.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            String vcf = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(vcf, vcf.startsWith("BEGIN:VCARD") && vcf.contains("FN;CHARSET=utf-8:Jane Q Doe PhD\r\n"));
        }
    }

    /**
     * Delivers one event at the fixed point (50, 50); down is the gesture's start time and at is
     * this event's time, both in uptime milliseconds.
     */
    private static void touch(MainActivity main, long down, long at, int action) {
        main.onTouchEvent(MotionEvent.obtain(down, at, action, 50, 50, 0));
    }

    @Test
    public void tapsLongPressHideAndSystemBarsToggleFullScreen() {
        MainActivity main = shownCard();
        View decor = main.getWindow().getDecorView();
        assertFalse(main.needsSetup);
        long t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN);
        touch(main, t, t + 50, MotionEvent.ACTION_UP);
        // Waiting 400 ms lets the pending single tap complete, which sets needsSetup to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(main.needsSetup);
        t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN);
        touch(main, t, t + 50, MotionEvent.ACTION_UP);
        // A second down 150 ms after the first falls inside the double-tap window, and the double
        // tap sets needsSetup back to false.
        touch(main, t + 150, t + 150, MotionEvent.ACTION_DOWN);
        touch(main, t + 150, t + 200, MotionEvent.ACTION_UP);
        assertFalse(main.needsSetup);
        t = SystemClock.uptimeMillis();
        touch(main, t, t, MotionEvent.ACTION_DOWN);
        // Holding down for a second with no up is a long press, which sets needsSetup to true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.needsSetup);
        touch(main, t, t + 1000, MotionEvent.ACTION_UP);
        // The hide item clears needsSetup and sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view.
        shadowOf(main).clickMenuItem(R.id.action_hide);
        assertFalse(main.needsSetup);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // A visibility change reporting no flags, as when the system bars return, sets needsSetup
        // to true again.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertTrue(main.needsSetup);
    }

    @Test
    public void saveToContactsCarriesTheCardsRows() {
        MainActivity main = shownCard();
        shadowOf(main).clickMenuItem(R.id.action_stc);
        Intent insert = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, insert.getAction());
        assertEquals("Jane Q Doe PhD", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        ArrayList<ContentValues> rows = insert.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA);
        // column=value pairs of one data row each (data1, data2... as ContactsContract names them)
        for (String row : new String[]{"data2=Jane", "data5=Q", "data3=Doe", "data1=555 0101,data2=2",
                "data1=555 0109,data2=4", "data1=jane@doe.example,data2=2", "data4=1 Main St,data2=2", "data7=Springfield",
                "data8=IL", "data9=62701", "data1=Doe Inc", "data4=Boss", "data1=doe.example", "data1=Hi",
                "data1=jane.d,data5=3", "data1=+1555,data5=-1,data6=Signal"})
            assertTrue(row, rows.stream().anyMatch(r -> Arrays.stream(row.split(","))
                    .allMatch(kv -> kv.split("=")[1].equals(r.getAsString(kv.split("=")[0])))));
        // The card's photo travels as bytes in a data15 column.
        assertTrue(rows.stream().anyMatch(r -> r.getAsByteArray("data15") != null));
    }

    @Test
    public void codeFirstAndRotationTogglePersistAndApply() {
        MainActivity main = shownCard();
        // The codeFirst item stores CFIRST as true and re-renders the card text with the postal
        // code before the city.
        shadowOf(main).clickMenuItem(R.id.action_codeFirst);
        assertTrue(main.prefs.getBoolean("CFIRST", false));
        String text = ((TextView) main.findViewById(R.id.texView)).getText().toString();
        assertTrue(text, text.indexOf("62701") < text.indexOf("Springfield"));
        // Each click flips ALROT. With ALROT false the orientation is locked to sensor landscape,
        // and the second click returns it to SCREEN_ORIENTATION_USER.
        shadowOf(main).clickMenuItem(R.id.action_allowRotation);
        assertFalse(main.prefs.getBoolean("ALROT", true));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.getRequestedOrientation());
        shadowOf(main).clickMenuItem(R.id.action_allowRotation);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, main.getRequestedOrientation());
    }

    /**
     * Opens the About dialog from the menu, then idles the looper so the dialog is shown before it
     * is fetched as the latest one.
     */
    private static AlertDialog about(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_about);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling after the click lets the handler's posted work, such as toasts and started
        // activities, run before the caller checks it.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutRatesSharesAndOpensLicences() {
        MainActivity main = shownCard();
        shadowOf(main).clearNextStartedActivities();
        AlertDialog dialog = about(main);
        // The dialog's title must contain the text "3.51", and its message uses LinkMovementMethod
        // so the links in it can be tapped.
        assertTrue(shadowOf(dialog).getTitle().toString().contains("3.51"));
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        // Positive starts an activity on a market: Uri and toasts tfr. Negative starts a chooser
        // around a text/plain send and toasts tfs. Neutral starts the licences screen, which is
        // then built from the recorded intent to check its title.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        assertEquals(main.getString(R.string.tfr), ShadowToast.getTextOfLatestToast());
        // Each button closes the dialog, so About is opened again before the next button is tried.
        click(about(main), AlertDialog.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertEquals(main.getString(R.string.tfs), ShadowToast.getTextOfLatestToast());
        click(about(main), AlertDialog.BUTTON_NEUTRAL);
        Activity licences = Robolectric.buildActivity(
                com.google.android.gms.oss.licenses.OssLicensesMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.licenses), licences.getTitle().toString());
    }
}
