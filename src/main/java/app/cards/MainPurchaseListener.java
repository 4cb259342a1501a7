package app.cards;

import com.android.billingclient.api.SkuDetails;
import com.elnerel.businesscardapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

import wearable.internal.a1_2;
import wearable.internal.h1_2;
import wearable.internal.y0_2;
import ui.SkuDetailsRunnable;

/**
 * Receives both SKU details and the node list for sending the card index.
 */
public final class MainPurchaseListener implements m2.d_2 {
	public final MainActivity activity;

	public MainPurchaseListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void applyMulticardSku(ArrayList<SkuDetails> skuDetailsList) {
		SkuDetails multicardSkuDetails = null;

		// Only the first SKU whose productId contains "multicard" is used.
		for (SkuDetails details : skuDetailsList) {
			if (details.b.optString("productId").contains("multicard")) {
				multicardSkuDetails = details;
				break;
			}
		}

		// Action 6 reaches MainActionRunnable's default branch, which dismisses the progress
		// dialog.
		activity.runOnUiThread(new MainActionRunnable(activity, 6));
		final SkuDetails details = multicardSkuDetails;
		activity.extraText = details.b.optString("price");
		activity.runOnUiThread(new SkuDetailsRunnable(activity, 3, details));
	}

	@Override
	public final void l(Object node) {
		List<n2.e_2> nodes = (List<n2.e_2>) node;
		// send the current card index to every node
		for (n2.e_2 n : nodes) {
			// The cast keeps only the low 8 bits of the card index, so indexes above 255 wrap.
			byte[] data = {(byte) activity.cardIndex};
			w1.e_2 client = new wearable.internal.WearDataClient(activity, wearable.WearApi.API, 1);
			String nodeId = ((h1_2) n).a;
			x1.u_2 handle = client.h;
			y0_2 request = new y0_2(handle, nodeId, data);
			handle.a(request);
			z1.i_2.a(request, a1_2.a);
		}
	}
}
