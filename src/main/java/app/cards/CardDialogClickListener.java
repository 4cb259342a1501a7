/*
 * Handles the positive button of two different dialogs, choosing its behavior by the kind value
 * fixed at construction. For kind 0 it renames a card in the card list: it saves the trimmed name
 * to shared preferences, updates the in-memory item, refreshes that one row and then queries the
 * wearable data layer, handing the result to a listener. For any other kind it loads the stored
 * business card picked in a list dialog into CreateCardActivity, shows its photo when one exists
 * and enables the dialog's positive button.
 */
package app.cards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

import java.util.ArrayList;
import java.util.Objects;

import wearable.WearApi;
import wearable.internal.WearDataClient;
import androidx.recyclerview.widget.RecyclerViewAdapter;

public final class CardDialogClickListener implements DialogInterface.OnClickListener {
    // 0: rename confirmation in the card list, anything else: card picked in CreateCardActivity
    public final int kind;
    /**
     * The three payloads are cast by kind: for 0 a CardListAdapter, the EditText and the row's
     * CardViewHolder; otherwise a CreateCardActivity, an Integer array of card indexes and an
     * AlertDialog array.
     */
    public final Object source;
    public final Object data;
    public final Object extra;

    public CardDialogClickListener(final Object source, final Object data, Object extra, final int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                final CardListAdapter owner = (CardListAdapter)this.source;
                final EditText cardName = (EditText)this.data;
                final CardViewHolder holder = (CardViewHolder)this.extra;
                final String string = cardName.getText().toString().trim();
                // Input that is empty after trimming, or equal to the current name, leaves prefs,
                // list and wearable untouched.
                if (string.length() > 0 && !string.equals(owner.activity.items.get(holder.getAdapterPosition()).name)) {
                    final int adapterPosition = holder.getAdapterPosition();
                    final String cardName2 = cardName.getText().toString().trim();
                    final CardListActivity activity = owner.activity;
                    final ArrayList<Card> items = activity.items;
                    final Card card = items.get(adapterPosition);
                    final SharedPreferences.Editor edit = activity.prefs.edit();
                    final StringBuilder sb = new StringBuilder();
                    sb.append("CARD_NAME");
                    sb.append(card.order);
                    // The key is CARD_NAME plus the card's order, so order 3 is stored under
                    // CARD_NAME3; it follows the order, not the list position.
                    edit.putString(sb.toString(), cardName2).apply();
                    items.get(adapterPosition).name = cardName2;
                    final RecyclerViewAdapter adapter = activity.cardList.getAdapter();
                    Objects.requireNonNull(adapter);
                    adapter.observable.notifyItemRangeChanged(adapterPosition, 1, null);
                    final WearDataClient wearClient = new WearDataClient(activity, WearApi.API, 0);
                    Uri parse = Uri.parse("wear:/count");
                    // Reads the data items at wear:/count; RenameSyncListener receives the result.
                    wearClient.getDataItems(parse).addListener(new RenameSyncListener(activity));
                }
                break;
            }
            default: {
                final CreateCardActivity activity2 = (CreateCardActivity)this.source;
                final Integer[] array = (Integer[])this.data;
                final AlertDialog[] array2 = (AlertDialog[])this.extra;
                final int default_INDEX = CreateCardActivity.DEFAULT_INDEX;
                // which is the tapped list position and indexes the array, so position 2 loads the
                // card whose index is array[2].
                activity2.card = BusinessCard.load(activity2, array[which]);
                activity2.fillForm(activity2.card);
                final Bitmap loadImage = BusinessCard.loadImage(activity2, array[which]);
                if (loadImage != null) {
                    final ImageView imageView = activity2.findViewById(R.id.imgView);
                    imageView.setVisibility(View.VISIBLE);
                    CreateCardActivity.setRoundedImage(loadImage, activity2, imageView);
                    activity2.photo = loadImage;
                    activity2.noImage = false;
                }
                // -1 is the positive button; the dialog is reached through index 0 of the array.
                array2[0].getButton(-1).setEnabled(true);
                break;
            }
        }
    }
}
