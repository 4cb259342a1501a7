// Stand-in for AndroidX support ActionProvider: the framework ActionProvider, so menu XML can name its subclasses.
package d0;

import android.content.Context;
import android.view.ActionProvider;

public abstract class f_2 extends ActionProvider {
    public f_2(Context context) {
        super(context);
    }
}
