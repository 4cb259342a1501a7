// Stand-in for the AndroidX ViewCompat weak view map.
package d0;

import java.util.WeakHashMap;

public final class g1_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
