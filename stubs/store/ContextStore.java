// Stand-in for the store the shared ResourceHolder keeps on the application context.
package store;

import android.content.Context;

public class ContextStore {
    public ContextStore(Context context) {
    }
}
