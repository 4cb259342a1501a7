// Stand-in for the view helper that tells a right-to-left layout.
package datalayer;

import android.view.View;

public final class ViewHelpers {
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
