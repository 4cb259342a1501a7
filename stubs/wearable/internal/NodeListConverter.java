// Stand-in for the converter from a "connected nodes" answer to the task's node list.
package wearable.internal;

import java.util.List;
import java.util.function.Function;
import wearable.Node;

public final class NodeListConverter {
    public static final Function<List<Node>, Object> CONVERT = List::copyOf;
}
