// Stand-in for a command run on a view: perform(view) runs it and tells whether it did.
package androidx.core.view;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
