package app.cards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.CreateCardActivity;
import com.elnerel.businesscardapp.R;

import java.util.Objects;

/**
 * Each instance is bound to one row and one action. The card is looked up through holder.getAdapterPosition() at
 * click time, not when the listener is built.
 */
public final class CardListClickListener implements View.OnClickListener {
    // 0: select, 1: rename, 2: delete, anything else: edit
    public final int action;
    public final CardListAdapter owner;
    public final CardViewHolder holder;

    public CardListClickListener(final CardListAdapter owner, final CardViewHolder holder, final int buttonId) {
        this.action = buttonId;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final CardListActivity m = owner.activity;
                final Card card = m.items.get(holder.getAdapterPosition());
                // The saved value is the card's order, not its position in items.
                m.prefs.edit().putInt("SEL_CARD_INDEX", card.order).apply();
                final Intent intent = new Intent();
                intent.putExtra("com.elnerel.bca.PL", true);
                // The PL extra tells the caller the result came from this selection.
                m.setResult(Activity.RESULT_OK, intent);
                m.finish();
                break;
            }
            case 1: {
                final CardListActivity activity = owner.activity;
                final EditText editText = new EditText(activity);
                editText.setInputType(540673);
                editText.append(activity.items.get(holder.getAdapterPosition()).name);
                final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.rename).setView(editText).setPositiveButton(R.string.ok, new CardDialogClickListener(owner, editText, holder, 0)).setNegativeButton(R.string.can, null).create();
                final Window window = dialog.getWindow();
                // Throws before show() is reached if the dialog has no window.
                Objects.requireNonNull(window);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                dialog.show();
                break;
            }
            case 2: {
                final CardListActivity activity2 = owner.activity;
                new AlertDialog.Builder(activity2).setTitle(activity2.getString(R.string.delete_confirm, activity2.items.get(holder.getAdapterPosition()).name)).setPositiveButton(R.string.delete, new DialogActionListener(owner, 0, holder)).setNegativeButton(R.string.can, null).create().show();
                break;
            }
            default: {
                final CardListActivity m2 = owner.activity;
                final Intent intent2 = new Intent(m2, CreateCardActivity.class);
                intent2.putExtra("com.elnerel.bca.FLDONE", true);
                intent2.putExtra("com.elnerel.bca.ADD", false);
                intent2.putExtra("com.elnerel.bca.INDEX", m2.items.get(holder.getAdapterPosition()).order);
                // The request code and the static cardRequestCode both take holder.getAdapterPosition(), while the
                // INDEX extra carries the card's order. The two are separate values and need not
                // match.
                m2.startActivityForResult(intent2, CardListActivity.cardRequestCode = holder.getAdapterPosition());
                break;
            }
        }
    }
}
