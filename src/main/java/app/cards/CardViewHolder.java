/*
 * Holds one list row: its root view and its title, rename, edit and delete TextViews, found once
 * by id when the holder is created. card is reassigned on each bind, so it names the card last
 * bound to the row.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import com.elnerel.businesscardapp.R;

import androidx.recyclerview.widget.RecyclerViewHolder;

public final class CardViewHolder extends RecyclerViewHolder {
    public Card card;
    public final View rootView;
    public final TextView titleView;
    public final TextView renameView;
    public final TextView editView;
    public final TextView deleteView;

    public CardViewHolder(View view) {
        super(view);
        rootView = view;
        titleView = view.findViewById(R.id.card_title);
        renameView = view.findViewById(R.id.card_rename);
        editView = view.findViewById(R.id.card_edit);
        deleteView = view.findViewById(R.id.card_delete);
    }
}
