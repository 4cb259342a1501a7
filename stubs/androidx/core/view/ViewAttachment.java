// Stand-in for AndroidX ViewCompat: isAttachedToWindow(view) is whether the view is attached to a window.
package androidx.core.view;

import android.view.View;

public final class ViewAttachment {
    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
