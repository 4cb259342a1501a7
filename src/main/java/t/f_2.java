package t;

import app.cards.ActionRunner;
import app.cards.BusinessCard;

import com.elnerel.businesscardapp.CardListActivity;

/**
 * Kind 11: after a rename in the card list, re-sends "/count" with the new names, as
 * BusinessCard.notifyWearCount does, and the selected card's index.
 */
public final class f_2 implements tasks.CompletionListener {
    public final CardListActivity activity;

    public f_2(int kind, CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResolved(tasks.TaskResult task) {
        BusinessCard.cardCount = activity.prefs.getInt("CARD_COUNT", 0);
        BusinessCard.loadCardList(activity);
        new ActionRunner(activity.prefs.getInt("SEL_CARD_INDEX", 0), 0, activity).onResolved(task);
    }
}
