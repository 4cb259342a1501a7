// Stand-in for the converter from a "connected nodes" answer to the task's node list.
package wearable.internal;

import java.util.List;
import java.util.function.Function;

public final class e1_2 {
    public static final Function<List<n2.e_2>, Object> a = List::copyOf;
}
