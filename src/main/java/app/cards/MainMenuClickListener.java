/*
 * Handles a menu dialog click with the action fixed at construction, and ignores the `which`
 * argument. Action 0 opens the app's market details page and shows a thank-you toast. Action 1
 * shares a text with a web link through an app chooser. Any other value opens the open-source
 * licenses screen.
 */
package app.cards;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

public final class MainMenuClickListener implements DialogInterface.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MainMenuClickListener(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (action) {
			case 0:
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
						"market://details?id=com.vendor.businesscardapp")));
				Toast.makeText(activity, R.string.tfr, Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.subject));
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.text)
						+ " http://vendor.example/bizcard/");
				// createChooser makes the system show the app picker each time, titled with the
				// svia string.
				activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.svia)));
				Toast.makeText(activity, R.string.tfs, Toast.LENGTH_SHORT).show();
				break;
			default:
				intent = new Intent(activity, OssLicensesMenuActivity.class);
				// The title extra sets the heading of the licenses screen.
				intent.putExtra("title", activity.getString(R.string.licenses));
				activity.startActivity(intent);
				break;
		}
	}
}
