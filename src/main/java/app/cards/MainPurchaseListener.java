/*
 * Two jobs for MainActivity. applyMulticardSku picks the first SKU whose product ID contains
 * "multicard", posts a dismissal of the progress dialog, stores the price in extraText and posts a
 * SkuDetailsRunnable with that SKU. onSuccess, registered by MainActionRunnable action 4, receives
 * the connected wear nodes and sends each one a one-byte message holding the current card index.
 */
package app.cards;

import com.android.billingclient.api.SkuDetails;
import com.elnerel.businesscardapp.MainActivity;
import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;

import java.util.ArrayList;
import java.util.List;

import wearable.Node;
import wearable.internal.MessageIdConverter;
import wearable.internal.WatchNode;
import wearable.internal.SendMessageCall;
import ui.SkuDetailsRunnable;
import tasks.SuccessListener;

public final class MainPurchaseListener implements SuccessListener {
	public final MainActivity activity;

	public MainPurchaseListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void applyMulticardSku(ArrayList<SkuDetails> skuDetailsList) {
		SkuDetails multicardSkuDetails = null;

		for (SkuDetails details : skuDetailsList) {
			if (details.parsedJson.optString("productId").contains("multicard")) {
				multicardSkuDetails = details;
				break;
			}
		}

		// Action 6 falls to MainActionRunnable's default branch, which dismisses the progress
		// dialog.
		activity.runOnUiThread(new MainActionRunnable(activity, 6));
		final SkuDetails details = multicardSkuDetails;
		// extraText is set before the runnable is posted, so the price is in place when it runs.
		activity.extraText = details.parsedJson.optString("price");
		activity.runOnUiThread(new SkuDetailsRunnable(activity, 3, details));
	}

	@Override
	public final void onSuccess(Object node) {
		List<Node> nodes = (List<Node>) node;
		// send the current card index to every node
		for (Node n : nodes) {
			// The cast keeps only the low 8 bits of the index, so index 3 is sent as {3}.
			byte[] data = {(byte) activity.cardIndex};
			GoogleApi client = new wearable.internal.WearDataClient(activity, wearable.WearApi.API, 1);
			// Each node is cast to WatchNode to get the ID that addresses the message.
			String nodeId = ((WatchNode) n).id;
			DeviceConnection handle = client.connection;
			SendMessageCall request = new SendMessageCall(handle, nodeId, data);
			handle.execute(request);
			PendingResultUtil.toTask(request, MessageIdConverter.CONVERT);
		}
	}
}
