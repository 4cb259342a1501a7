package callbacks;

import android.content.Context;
import android.graphics.Bitmap;

import app.cards.BusinessCard;
import app.ui.ResourceHolder;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayOutputStream;

import wearable.WearApi;
import wearable.internal.WearDataClient;

/**
 * Kind 5: puts the card's QR code as a PNG asset at "/image" plus suffix, then the card list at
 * "/count", and clears BusinessCard.pendingUpdate.
 */
public final class CompletionListener implements tasks.CompletionListener {
    public final BusinessCard card;
    public final Context context;
    public final String suffix;

    public CompletionListener(BusinessCard card, Context context, String suffix, int kind) {
        this.card = card;
        this.context = context;
        this.suffix = suffix;
    }

    @Override
    public final void onResolved(tasks.TaskResult task) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        card.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ResourceHolder request = ResourceHolder.fromPath("/image" + suffix);
        ((datalayer.DataEntries) request.secondary).values.put("IMAGE", Asset.createFromBytes(png.toByteArray()));
        // The card list follows once the image is put, whether or not the put succeeded.
        new WearDataClient(context, WearApi.API, 0).putDataItem(request.buildPutDataRequest()).addListener(put -> {
            BusinessCard.notifyWearCount(context, card.cardIndex);
            BusinessCard.pendingUpdate = false;
        });
    }
}
