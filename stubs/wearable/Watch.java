// Stand-in for the watch side of the data layer: data items by path, connected nodes, sent messages.
package wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Watch {
    public record Message(String node, String path, byte[] data) {
    }

    public static final Map<String, datalayer.DataRequest> items = new HashMap<>();
    // Node ids; none is connected until a test or the start adds one.
    public static final List<String> nodes = new ArrayList<>();
    public static final List<Message> messages = new ArrayList<>();

    public static void clear() {
        items.clear();
        nodes.clear();
        messages.clear();
    }
}
