// Stand-in for a command run on a view: b(view) runs it and tells whether it did.
package androidx.core.view;

import android.view.View;

public interface ViewCommand {
    boolean b(View view);
}
