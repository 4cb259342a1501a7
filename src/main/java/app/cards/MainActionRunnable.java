package app.cards;

import android.content.Intent;
import android.widget.Toast;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;

import wearable.internal.c1_2;
import wearable.internal.e1_2;

/**
 * Work posted to MainActivity, with the behaviour chosen by the action code.
 */
public final class MainActionRunnable implements Runnable {
	public final int action;
	public final MainActivity activity;
	
	public MainActionRunnable(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		switch (action) {
			case 0:
				activity.setFullscreen(false);
				break;
			case 1:
				// When loadCard's result differs from needsSetup, the flag flips and fullscreen
				// follows the new value. Cases 2 and 3 do the same, and case 1 also prepares
				// sharing.
				if (activity.needsSetup != activity.loadCard(false, false)) {
					activity.needsSetup = !activity.needsSetup;
					activity.setFullscreen(activity.needsSetup);
				}
				activity.prepareShare();
				break;
			case 2:
				if (activity.needsSetup != activity.loadCard(false, false)) {
					activity.needsSetup = !activity.needsSetup;
					activity.setFullscreen(activity.needsSetup);
				}
				break;
			case 3:
				if (activity.needsSetup != activity.loadCard(false, false)) {
					activity.needsSetup = !activity.needsSetup;
					activity.setFullscreen(activity.needsSetup);
				}
				break;
			case 4:
				w1.e_2 client = new wearable.internal.WearDataClient(activity, wearable.WearApi.API, 2);
				x1.u_2 handle = client.h;
				c1_2 request = new c1_2(handle);
				handle.a(request);
				m2.m_2 task = z1.i_2.a(request, e1_2.a);
				// MainPurchaseListener is registered as the task's success listener on executor
				// m2.g_2.a.
				MainPurchaseListener successListener = new MainPurchaseListener(activity);
				j1.q_2 executor = m2.g_2.a;
				m2.j_2 listenerEntry = new m2.j_2(executor, successListener);
				task.b.a(listenerEntry);
				task.h();
				break;
			case 5:
				Toast.makeText(activity, R.string.afuaty, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, CardListActivity.class);
				activity.startActivityForResult(intent, 2);
				break;
			default:
				// Reached by action 6 among others. The progress dialog may never have been
				// created, so it is dismissed only if it exists and is showing.
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				break;
		}
	}
}
