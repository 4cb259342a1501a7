// Stand-in for a wearable node; a is its id.
package wearable.internal;

import wearable.Node;

public final class WatchNode implements Node {
    public final String a;

    public WatchNode(String a) {
        this.a = a;
    }
}
