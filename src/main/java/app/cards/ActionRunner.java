/*
 * Carries a value through one of two jobs. As a view command, perform moves a side sheet to the
 * state held in value, or stores that state if the sheet has no view yet. As a completion
 * listener, onResolved runs a chain of three steps: mode 0 writes the card count, indices and
 * names to the "/count" data item, mode 1 asks for the connected nodes, and the last step sends
 * value as a one-byte message to each node. Each step builds the next ActionRunner with the same
 * value, so the number set at the start reaches the message.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.material.sidesheet.SettleRunnable;
import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewAttachment;

import androidx.core.view.ViewCommand;

import java.lang.ref.Reference;
import java.util.List;
import java.util.WeakHashMap;

import wearable.Node;
import wearable.internal.MessageIdConverter;
import wearable.internal.ConnectedNodesCall;
import wearable.internal.NodeListConverter;
import wearable.internal.WatchNode;
import wearable.internal.SendMessageCall;

/**
 * In onResolved, mode picks a step of a chain that passes value along. In b, value is a side sheet state to
 * apply.
 */
public final class ActionRunner implements tasks.CompletionListener, ViewCommand {
    /**
     * Step selector for onResolved: 0 writes the data item, 1 queries the nodes, and any other
     * number sends the messages; the two-argument constructor always sets 2.
     */
    public final int mode;
    /**
     * In perform this is the side sheet state to apply; in onResolved it is passed on unchanged
     * and finally sent as the message byte.
     */
    public final int value;
    /**
     * A SideSheetBehavior for perform and a Context for onResolved; both are cast without a check,
     * so a wrong type throws ClassCastException.
     */
    public final Object payload;

    /**
     * Parameters come in the order value, mode, payload, not the order of the fields.
     */
    public ActionRunner(int value, int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Builds the final send step of the chain, with mode fixed at 2.
     */
    public ActionRunner(Context payload, int value) {
        this.mode = 2;
        this.value = value;
        this.payload = payload;
    }

    /**
     * The dragging (1) and settling (2) states are refused, because those states belong to the
     * sheet itself.
     */
    @Override
    public final boolean perform(View child) {
        SideSheetBehavior sheet = (SideSheetBehavior)payload;

        int value = this.value;
        if (value == 1 || value == 2) {
            throw new IllegalArgumentException("STATE_" + (value == 1 ? "DRAGGING": "SETTLING") + " should not be set externally.");
        }

        // A null or cleared view reference means no view is bound yet, so the state is only
        // recorded through setStateInternal.
        Reference ref = sheet.viewRef;
        if (ref != null && ref.get() != null) {
            View sheetView = (View) sheet.viewRef.get();
            Runnable settleTask = new SettleRunnable(value, 1, sheet);
            ViewParent parent = sheetView.getParent();
            // If the parent still has a layout pending and the view is attached to a window,
            // settling is posted to run after that layout. Otherwise it runs at once.
            if(parent != null && parent.isLayoutRequested()){
                WeakHashMap weakhashmap = ViewCompat.weakViews;
                if (ViewAttachment.isAttachedToWindow(sheetView)) {
                    sheetView.post(settleTask); return true;
                }
            }
            settleTask.run();
            return true;
        }

        sheet.setStateInternal(value);
        return true;
    }

    @Override
    public final void onResolved(tasks.TaskResult t) {
        int m = mode;
        int v = value;
        Object p = payload;
        switch(m) {
            case 0:{
                Context context = (Context)p;
                app.ui.ResourceHolder request = app.ui.ResourceHolder.fromPath("/count");
                ((datalayer.DataEntries)request.secondary).values.put("COUNT", BusinessCard.cardCount);
                ((datalayer.DataEntries)request.secondary).values.put("INDICES", BusinessCard.cardIndices);
                ((datalayer.DataEntries)request.secondary).values.put("CNAMES", BusinessCard.cardNames);
                datalayer.DataRequest putDataRequest = request.buildPutDataRequest();
                // Chains to mode 1 with the same value once the put finishes.
                new wearable.internal.WearDataClient(context, wearable.WearApi.API, 0).putDataItem(putDataRequest).addListener(new ActionRunner(v, 1, context));
                return;
            }
            case 1:{
                Context context = (Context)p;
                GoogleApi client = new wearable.internal.WearDataClient(context, wearable.WearApi.API, 2);
                DeviceConnection h = client.connection;
                ConnectedNodesCall nodesRequest = new ConnectedNodesCall(h);
                h.execute(nodesRequest);
                // The node query's result is converted to a list of nodes and passed to the mode 2
                // listener as its task result.
                PendingResultUtil.toTask(nodesRequest, NodeListConverter.CONVERT).addListener(new ActionRunner(context, v));
                return;
            }default: {
                Context context = (Context)p;
                // Only the low byte of value is sent; for example 300 becomes 44.
                byte[] startPositions = { (byte) v };
                // An empty node list sends nothing; each node gets its own client, call and
                // MessageSentListener.
                for (Node node : (List<Node>) t.getResult()) {
                    GoogleApi client = new wearable.internal.WearDataClient(context, wearable.WearApi.API, 1);
                    String nodeId = ((WatchNode) node).id;
                    DeviceConnection h = client.connection;
                    SendMessageCall messageRequest = new SendMessageCall(h, nodeId, startPositions);
                    h.execute(messageRequest);
                    PendingResultUtil.toTask(messageRequest, MessageIdConverter.CONVERT).addListener(new MessageSentListener());
                } return;
            }
        }
    }
}
