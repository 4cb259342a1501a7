// Stand-in for a command run on a view: b(view) runs it and tells whether it did.
package e0;

import android.view.View;

public interface x_2 {
    boolean b(View view);
}
