/*
 * Click listener that does nothing, for buttons that only dismiss.
 */
package app.cards;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
