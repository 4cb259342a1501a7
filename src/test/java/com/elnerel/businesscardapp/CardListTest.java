/*
 * Robolectric tests of CardListActivity. Cards are saved through the editor into the "BCA"
 * preferences and files, and the list is then built from them. The tests cover opening a card from
 * the swap menu, renaming, deleting, editing, and adding with the floating button. The add test
 * also checks that the list survives recreation from a parcelled instance state.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cards.BusinessCard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The card list. */
@RunWith(RobolectricTestRunner.class)
public class CardListTest {
    static final String INDEX = "com.elnerel.bca.INDEX";

    /**
     * The tests read and seed app state through this file, and mode 0 is MODE_PRIVATE.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("BCA", 0);
    }

    // Saves card i through the editor, as the app adds it.
    static void addCard(int i, String first) {
        // Card 0 is saved without ADD, as the main card is. Later indices are saved as added
        // cards.
        save(Robolectric.buildActivity(CreateCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateCardActivity.class)
                .putExtra("com.elnerel.bca.FLDONE", false).putExtra("com.elnerel.bca.ADD", i > 0).putExtra(INDEX, i)).setup().get(), first);
    }

    static void save(CreateCardActivity editor, String first) {
        ((TextView) editor.findViewById(R.id.first_name)).setText(first);
        editor.doneAction(null);
        // Idles so the work posted after saving has finished before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView cell(Activity list, int row, int id) {
        // Rows are the list's children in display order, so row is a position, not a card index.
        return ((ViewGroup) list.findViewById(R.id.card_list)).getChildAt(row).findViewById(id);
    }

    static List<String> titles(Activity list) {
        List<String> t = new ArrayList<>();
        ViewGroup rows = list.findViewById(R.id.card_list);
        for (int i = 0; i < rows.getChildCount(); i++) t.add(cell(list, i, R.id.card_title).getText().toString());
        return t;
    }

    static void confirm(Activity list, int row, int button, String text) {
        cell(list, row, button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is taken as the EditText for the new name. Pass null for dialogs
        // without input, such as delete.
        if (text != null) ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CardListActivity list() {
        return Robolectric.buildActivity(CardListActivity.class).setup().get();
    }

    @Test
    public void swapListsCardsAndRowTapShowsThatCard() {
        addCard(0, "Ann");
        addCard(1, "Bob");
        addCard(2, "Cy");
        // With the multicard flag set, the swap item starts the card list for a result instead of
        // the purchase offer that BillingTest covers.
        prefs().edit().putBoolean("multicard", true).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_swap);
        IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
        CardListActivity list = Robolectric.buildActivity(CardListActivity.class, req.intent).setup().get();
        // Cards without a saved name show default titles: the main card, then "Card" with the
        // card's index.
        assertEquals(List.of("Main card", "Card 1", "Card 2"), titles(list));

        ((ViewGroup) list.findViewById(R.id.card_list)).getChildAt(2).performClick();
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertTrue(result.getBooleanExtra("com.elnerel.bca.PL", false));
        // The list's result goes back to the main screen, which after a second of looper time
        // shows card 2.
        shadowOf(main).receiveResult(req.intent, shadowOf(list).getResultCode(), result);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, main.cardIndex);
        assertTrue(((TextView) main.findViewById(R.id.texView)).getText().toString().contains("Cy"));
    }

    @Test
    public void renameSavesANewNameOnly() {
        addCard(0, "Ann");
        addCard(1, "Bob");
        CardListActivity list = list();
        // Neither a blank name nor the default title leaves a CARD_NAME1 entry; " Work " is
        // trimmed before it is stored.
        confirm(list, 1, R.id.card_rename, "  ");
        confirm(list, 1, R.id.card_rename, "Card 1");
        assertFalse(prefs().contains("CARD_NAME1"));
        confirm(list, 1, R.id.card_rename, " Work ");
        assertEquals("Work", prefs().getString("CARD_NAME1", null));
        assertEquals(List.of("Main card", "Work"), titles(list));
    }

    @Test
    public void deleteRemovesTheCardAndEditSavesIt() {
        addCard(0, "Ann");
        addCard(1, "Bob");
        addCard(2, "Cy");
        CardListActivity list = list();
        // Row 0 is the main card, whose delete button is hidden.
        assertEquals(View.INVISIBLE, cell(list, 0, R.id.card_delete).getVisibility());
        confirm(list, 1, R.id.card_delete, null);
        assertFalse(prefs().contains("CARD_INDEX1"));
        assertFalse(list.getFileStreamPath(BusinessCard.cardDataFileName(1)).exists());
        assertFalse(list.getFileStreamPath(BusinessCard.qrFileName(1)).exists());
        // Card 2 keeps its index and title after card 1 is deleted, and a fresh list built from
        // the preferences agrees.
        assertEquals(List.of("Main card", "Card 2"), titles(list));
        assertEquals(titles(list), titles(list()));

        cell(list, 1, R.id.card_edit).performClick();
        IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        // Edit opens the card's own index, here 2, not its row position 1.
        assertEquals(2, req.intent.getIntExtra(INDEX, 0));
        CreateCardActivity editor = Robolectric.buildActivity(CreateCardActivity.class, req.intent).setup().get();
        assertEquals("Cy", ((TextView) editor.findViewById(R.id.first_name)).getText().toString());
        save(editor, "Cyd");
        shadowOf(list).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Cyd", BusinessCard.load(list, 2).firstName);
        assertEquals(List.of("Main card", "Card 2"), titles(list));
    }

    @Test
    public void addButtonAddsACardThatSurvivesRecreation() {
        addCard(0, "Ann");
        addCard(1, "Bob");
        ActivityController<CardListActivity> c = Robolectric.buildActivity(CardListActivity.class).setup();
        c.get().findViewById(R.id.fab).performClick();
        IntentForResult req = shadowOf(c.get()).getNextStartedActivityForResult();
        assertTrue(req.intent.getBooleanExtra("com.elnerel.bca.ADD", false));
        // The add extra index is CARD_COUNT plus one, so 2 here means CARD_COUNT read 1 after
        // cards 0 and 1.
        assertEquals(2, req.intent.getIntExtra(INDEX, 0));
        save(Robolectric.buildActivity(CreateCardActivity.class, req.intent).setup().get(), "Cy");
        shadowOf(c.get()).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("Main card", "Card 1", "Card 2"), titles(c.get()));

        Bundle state = new Bundle();
        c.saveInstanceState(state);
        Parcel p = Parcel.obtain();
        // The state goes through a Parcel as the system would, so whatever the list put in the
        // bundle has to be parcelable.
        state.writeToParcel(p, 0);
        p.setDataPosition(0);
        // With CARD_INDEX2 removed from the preferences, equal titles show that the recreated list
        // kept the added card through its saved state.
        prefs().edit().remove("CARD_INDEX2").apply();
        CardListActivity again = Robolectric.buildActivity(CardListActivity.class).setup(Bundle.CREATOR.createFromParcel(p)).get();
        assertEquals(titles(c.get()), titles(again));
    }
}
