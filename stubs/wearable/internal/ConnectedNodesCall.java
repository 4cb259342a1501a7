// Stand-in for the wearable "connected nodes" call: answers the nodes connected to the Watch.
package wearable.internal;

import com.google.android.gms.common.api.DeviceConnection;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

import wearable.Node;
import wearable.Watch;

public final class ConnectedNodesCall extends BasePendingResult<List<Node>> {
    public ConnectedNodesCall(DeviceConnection client) {
    }

    @Override
    public void run() {
        List<Node> nodes = new ArrayList<>();
        for (String id : Watch.nodes) {
            nodes.add(new WatchNode(id));
        }
        set(nodes);
    }
}
