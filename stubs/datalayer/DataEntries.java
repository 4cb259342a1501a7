// Stand-in for the wearable DataMap: values by key.
package datalayer;

import java.util.HashMap;
import java.util.Map;

public final class DataEntries {
    public final Map<String, Object> values = new HashMap<>();
}
