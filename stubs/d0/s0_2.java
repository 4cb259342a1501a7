// Stand-in for AndroidX ViewCompat: b(view) is whether the view is attached to a window.
package d0;

import android.view.View;

public final class s0_2 {
    public static boolean b(View view) {
        return view.isAttachedToWindow();
    }
}
