// Stand-in for a runtime component built from a context and its configuration.
package runtime;

import android.content.Context;

public class ContextComponent {
    public ContextComponent(Context context, ComponentConfig config) {
    }
}
