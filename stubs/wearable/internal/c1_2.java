// Stand-in for the wearable "connected nodes" call: answers the nodes connected to the Watch.
package wearable.internal;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayList;
import java.util.List;

import wearable.Watch;

public final class c1_2 extends BasePendingResult<List<n2.e_2>> {
    public c1_2(x1.u_2 client) {
    }

    @Override
    public void run() {
        List<n2.e_2> nodes = new ArrayList<>();
        for (String id : Watch.nodes) {
            nodes.add(new h1_2(id));
        }
        set(nodes);
    }
}
