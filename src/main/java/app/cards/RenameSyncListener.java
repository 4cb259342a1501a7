package app.cards;

import com.elnerel.businesscardapp.CardListActivity;

/**
 * After a rename in the card list, re-sends "/count" with the new names, as
 * BusinessCard.notifyWearCount does, and the selected card's index.
 */
public final class RenameSyncListener implements tasks.CompletionListener {
    public final CardListActivity activity;

    public RenameSyncListener(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResolved(tasks.TaskResult task) {
        BusinessCard.cardCount = activity.prefs.getInt("CARD_COUNT", 0);
        BusinessCard.loadCardList(activity);
        new ActionRunner(activity.prefs.getInt("SEL_CARD_INDEX", 0), 0, activity).onResolved(task);
    }
}
