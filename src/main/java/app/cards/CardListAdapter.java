/*
 * Shows a list of Card objects as rows, one row layout per card, through CardViewHolder. On each
 * bind the row shows the card's name, and four CardListClickListener objects are attached: kind 0
 * to the row itself, 1 to the rename view, 2 to the delete view and 3 to the edit view. The delete
 * view is disabled and hidden for draft cards.
 */
package app.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerViewAdapter;
import androidx.recyclerview.widget.RecyclerViewHolder;

/**
 * The list reference passed in is kept as is, so removing from that list changes the count
 * returned by getItemCount().
 */
public final class CardListAdapter extends RecyclerViewAdapter {
    public final CardListActivity activity;
    public final List cards;

    public CardListAdapter(CardListActivity activity, ArrayList listItems) {
        this.activity = activity;
        this.cards = listItems;
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CardViewHolder instances.
        CardViewHolder holder = (CardViewHolder) viewHolder;
        Card bgCard = (Card) cards.get(position);
        holder.card = bgCard;
        holder.titleView.setText(bgCard.name);
        // Each listener gets this adapter, the holder and a kind number that tells which view it
        // was attached to.
        CardListClickListener listener = new CardListClickListener(this, holder, 0);
        CardListClickListener dialogListener = new CardListClickListener(this, holder, 1);
        CardListClickListener deleteListener = new CardListClickListener(this, holder, 2);
        // Draft cards cannot be deleted
        boolean del = !holder.card.draft;
        holder.rootView.setOnClickListener(listener);
        holder.renameView.setOnClickListener(dialogListener);
        TextView textView = holder.deleteView;
        textView.setEnabled(del);
        // A hidden delete button still keeps its space.
        textView.setVisibility(del ? View.VISIBLE : View.INVISIBLE);
        // When del is false, no listener is set here, so the delete view keeps whatever listener
        // it already had.
        if (del) {
            textView.setOnClickListener(deleteListener);
        }
        holder.editView.setOnClickListener(new CardListClickListener(this, holder, 3));
    }

    @Override
    public final RecyclerViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_content, parent, false);
        return new CardViewHolder(view);
    }
}
