/*
 * UI-thread feedback for PurchaseUpdateListener. Action 0 dismisses the progress dialog, 1 shows
 * the afuc toast, and any other value shows the purf message formatted with the sbeo string.
 */
package app.cards;

import android.widget.Toast;

import com.elnerel.businesscardapp.R;

public final class PurchaseToastRunnable implements Runnable {
	public final int action;
	public final PurchaseUpdateListener parent;

	public PurchaseToastRunnable(PurchaseUpdateListener parent, int action) {
		this.action = action;
		this.parent = parent;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				parent.activity.progressDialog.dismiss();
				break;
			case 1:
				Toast.makeText(parent.activity, R.string.afuc, Toast.LENGTH_LONG).show();
				break;
			default:
				String err = parent.activity.getString(R.string.sbeo);
				Toast.makeText(parent.activity, parent.activity.getString(R.string.purf, err), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
