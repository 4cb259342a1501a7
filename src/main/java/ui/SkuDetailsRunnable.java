/*
 * Shows the purchase offer as a dialog built on the main activity. The title is fixed, and the
 * message is whatever extraText holds when run() executes.
 */
package ui;

import android.app.AlertDialog;

import app.cards.DialogActionListener;

import com.android.billingclient.api.SkuDetails;
import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

/**
 * Kind 3: the "multicard" offer with its price (activity.extraText); OK launches the purchase.
 */
public final class SkuDetailsRunnable implements Runnable {
    public final MainActivity activity;
    public final SkuDetails details;

    public SkuDetailsRunnable(MainActivity activity, int kind, SkuDetails details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public final void run() {
        // Cancel has no listener, so it only dismisses the dialog. OK passes the stored SkuDetails
        // to DialogActionListener with kind 1.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.mc)
                .setMessage(activity.extraText)
                .setPositiveButton(R.string.ok, new DialogActionListener(activity, 1, details))
                .setNegativeButton(R.string.can, null)
                .show();
    }
}
