// Stand-in for a window insets listener.
package insets;

import android.view.View;

public interface InsetsListener {
    InsetsState onApplyWindowInsets(View view, InsetsState insets);
}
