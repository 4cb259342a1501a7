// Stand-in for the AndroidX ViewCompat weak view map.
package androidx.core.view;

import java.util.WeakHashMap;

public final class ViewCompat {
    public static final WeakHashMap weakViews = new WeakHashMap();
}
