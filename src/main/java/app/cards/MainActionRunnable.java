/*
 * Runs one UI action on MainActivity, chosen at construction, and is posted with runOnUiThread.
 * The actions leave fullscreen, reload the card and keep the setup flag and fullscreen mode in
 * step (action 1 also prepares sharing), ask for connected wear nodes, show a toast and open the
 * card list, or dismiss the progress dialog. For the node query, MainPurchaseListener receives the
 * node list and sends each node the current card index.
 */
package app.cards;

import android.content.Intent;
import android.widget.Toast;

import com.elnerel.businesscardapp.CardListActivity;
import com.elnerel.businesscardapp.MainActivity;
import com.elnerel.businesscardapp.R;
import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;

import wearable.internal.ConnectedNodesCall;
import wearable.internal.NodeListConverter;
import tasks.MainThreadExecutor;
import tasks.SuccessListenerEntry;
import tasks.Task;
import tasks.TaskExecutors;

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
				// Only when loadCard's result differs from needsSetup is the flag flipped and
				// fullscreen set to match. For example, needsSetup false and loadCard returning
				// true gives needsSetup true and setFullscreen(true).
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
				// The connection handle runs a connected-nodes call, and toTask turns its result
				// into a task whose value the converter makes into a node list.
				GoogleApi client = new wearable.internal.WearDataClient(activity, wearable.WearApi.API, 2);
				DeviceConnection handle = client.connection;
				ConnectedNodesCall request = new ConnectedNodesCall(handle);
				handle.execute(request);
				Task task = PendingResultUtil.toTask(request, NodeListConverter.CONVERT);
				// MainPurchaseListener is registered as the task's success listener on executor
				// TaskExecutors.MAIN_THREAD.
				MainPurchaseListener successListener = new MainPurchaseListener(activity);
				MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
				SuccessListenerEntry listenerEntry = new SuccessListenerEntry(executor, successListener);
				task.listenerQueue.add(listenerEntry);
				task.flushListeners();
				break;
			case 5:
				Toast.makeText(activity, R.string.afuaty, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, CardListActivity.class);
				// The card list result comes back with request code 2.
				activity.startActivityForResult(intent, 2);
				break;
			default:
				// Both checks let this action run harmlessly when no progress dialog is up.
				// MainPurchaseListener posts it as action 6.
				if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
				break;
		}
	}
}
