// Stand-in for Play services' Preconditions and the DataMap value conversion.
package util;

import com.google.android.gms.internal.wearable.p1_2;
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
    public static p1_2 toDataValue(List<Asset> assets, Object value) {
        if (value instanceof Asset asset) {
            assets.add(asset);
            return new p1_2(4, assets.size() - 1);
        }
        if (value instanceof byte[]) {
            return new p1_2(1, value);
        }
        if (value instanceof String[]) {
            return new p1_2(2, value);
        }
        if (value instanceof Integer) {
            return new p1_2(3, value);
        }
        throw new IllegalArgumentException("Unsupported data map value: " + value);
    }
}
