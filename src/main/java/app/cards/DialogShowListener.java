/*
 * Changes an AlertDialog's views once it is shown, because they exist only after show(). Action 0
 * makes links in the message clickable, 1 disables the positive button, and any other value
 * centers the message and makes its links clickable.
 */
package app.cards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final AlertDialog dialog;
	public final int action;

	public DialogShowListener(AlertDialog dialog, int action) {
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public final void onShow(DialogInterface dialogInterface) {
		switch (action) {
			case 0:
				TextView message = dialog.findViewById(android.R.id.message);
				message.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			case 1:
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				break;
			default:
				message = dialog.findViewById(android.R.id.message);
				message.setGravity(Gravity.CENTER);
				message.setMovementMethod(LinkMovementMethod.getInstance());
				break;
		}
	}
}
