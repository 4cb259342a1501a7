// Stand-in for Play services' Preconditions and the DataMap value conversion.
package util;

import com.google.android.gms.internal.wearable.DataValue;
import com.google.android.gms.wearable.Asset;

import java.util.List;

public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    /** An asset joins assets and is written as its index there. */
    public static DataValue toDataValue(List<Asset> assets, Object value) {
        if (value instanceof Asset asset) {
            assets.add(asset);
            return new DataValue(4, assets.size() - 1);
        }
        if (value instanceof byte[]) {
            return new DataValue(1, value);
        }
        if (value instanceof String[]) {
            return new DataValue(2, value);
        }
        if (value instanceof Integer) {
            return new DataValue(3, value);
        }
        throw new IllegalArgumentException("Unsupported data map value: " + value);
    }
}
