// Stand-in for the insets implementation: reads the framework WindowInsets by type mask.
package insets;

import android.view.WindowInsets;

import geometry.EdgeInsets;

public class InsetsImpl {
    public WindowInsets insets;

    public EdgeInsets getInsets(int typeMask) {
        return EdgeInsets.from(insets.getInsets(typeMask));
    }
}
