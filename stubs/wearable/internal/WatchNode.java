// Stand-in for a wearable node and its id.
package wearable.internal;

import wearable.Node;

public final class WatchNode implements Node {
    public final String id;

    public WatchNode(String id) {
        this.id = id;
    }
}
