// Stand-in for AndroidX ViewCompat: b(view) is whether the view is attached to a window.
package androidx.core.view;

import android.view.View;

public final class ViewAttachment {
    public static boolean b(View view) {
        return view.isAttachedToWindow();
    }
}
