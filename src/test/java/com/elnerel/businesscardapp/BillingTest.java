/*
 * Robolectric tests of the multicard purchase path started from the main screen's swap menu item.
 * Each test first saves a card and taps the item. The tests then check three cases against the
 * store that PlayStore.install() sets up: an offered and cancelled purchase, an already owned
 * purchase, and no store at all. Store answers arrive on another thread, so the tests poll until
 * the expected state shows.
 */
package com.elnerel.businesscardapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    // Saves a first card, then opens the main screen and taps "multiple cards".
    private static MainActivity tapMultipleCards() {
        CreateCardActivity create = Robolectric.buildActivity(CreateCardActivity.class).setup().get();
        ((TextView) create.findViewById(R.id.first_name)).setText("Ann");
        // doneAction(null) saves the card just as the editor's done button would.
        create.doneAction(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_swap);
        return main;
    }

    // The store answers on a background thread and posts back to the main looper.
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times with a 10 ms sleep each, about ten seconds in all. Each round
        // idles the main looper so callbacks posted from the store thread run. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void unpaidOfferWithPriceThenPurchaseNotCompleted() throws Exception {
        PlayStore.install();
        MainActivity main = tapMultipleCards();
        // The progress dialog is an AlertDialog too, so the wait ends only when the latest dialog
        // exists and is something other than the progress dialog, which here is the offer.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer's message is the price the installed store reports for the product.
        assertEquals("$1.99", shadowOf(offer).getMessage().toString());
        assertFalse(main.progressDialog.isShowing());

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent proxy = shadowOf(main).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        // Building the proxy activity lets the store deliver its purchase answer. The checks that
        // follow expect the afuc toast, a closed progress dialog and no multicard flag.
        Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.afuc), ShadowToast.getTextOfLatestToast());
        assertFalse(main.progressDialog.isShowing());
        assertFalse(main.prefs.getBoolean("multicard", false));
    }

    @Test
    public void ownedPurchaseIsAcknowledgedAndUnlocksCardList() throws Exception {
        InAppBillingService store = PlayStore.install();
        // The product is owned before the main screen asks, so the purchase query finds it.
        store.own("multicard");
        MainActivity main = tapMultipleCards();
        // Waits until both the unlock flag is set and the store's purchase data records the
        // acknowledgement.
        await(() -> main.prefs.getBoolean("multicard", false) && store.getPurchases(3, "", "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0).contains("\"acknowledged\":true"));
        assertEquals(CardListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.progressDialog.isShowing());
    }

    @Test
    public void withoutStoreProgressClosesAndFailureShows() {
        // No PlayStore.install() here, so the billing setup cannot succeed and the failure path
        // runs.
        MainActivity main = tapMultipleCards();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.progressDialog.isShowing());
        assertEquals(main.getString(R.string.purf, main.getString(R.string.sbeo)), ShadowToast.getTextOfLatestToast());
    }
}
