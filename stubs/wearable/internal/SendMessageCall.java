// Stand-in for the wearable "send message" call: data on a path to one node; answers a message id.
package wearable.internal;

import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import wearable.Watch;

public final class SendMessageCall extends BasePendingResult<Integer> {
    public final String node;
    public final String path;
    public final byte[] data;

    /** The card index messages go on "/index". */
    public SendMessageCall(DeviceConnection client, String node, byte[] data) {
        this(client, node, "/index", data);
    }

    public SendMessageCall(DeviceConnection client, String node, String path, byte[] data) {
        this.node = node;
        this.path = path;
        this.data = data;
    }

    @Override
    public void run() {
        if (!Watch.nodes.contains(node)) {
            fail(new Status("Node not connected: " + node));
            return;
        }
        Watch.messages.add(new Watch.Message(node, path, data));
        set(Watch.messages.size());
    }
}
