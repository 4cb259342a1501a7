package app.cards;

import android.content.Intent;
import android.view.View;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.CreateCardActivity;

// The card list's add button opens the editor on a new card after the last index.
public final class AddCardClickListener implements View.OnClickListener {
    public final CardListActivity activity;

    public AddCardClickListener(CardListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CardListActivity a = activity;
        // onActivityResult appends the card once CARD_COUNT has moved past currentPin.
        a.currentPin = a.prefs.getInt("CARD_COUNT", 0);
        Intent intent = new Intent(a, CreateCardActivity.class);
        intent.putExtra("com.elnerel.bca.FLDONE", false);
        intent.putExtra("com.elnerel.bca.ADD", true);
        intent.putExtra("com.elnerel.bca.INDEX", a.currentPin + 1);
        a.startActivityForResult(intent, CardListActivity.cardRequestCode = a.items.size());
    }
}
